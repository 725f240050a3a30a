// Stand-in for the Cocos2d-x Java-to-Lua bridge: prints each Lua call and keeps it as "fId=value".
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = new ArrayList<>();

    public static void callLuaFunctionWithString(int fId, String value) {
        System.out.println("Lua function " + fId + " <- " + value);
        calls.add(fId + "=" + value);
    }

    public static void releaseLuaFunction(int fId) {
        Log.d("Cocos2dxLuaJavaBridge", "release " + fId);
    }
}
