// Stand-in for the RePlugin plugin host: no plugin is installed in this build.
package com.qihoo360.replugin;

import android.content.Context;

public class RePlugin {
    public static boolean isPluginInstalled(String pluginName) {
        return false;
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        return null;
    }

    public static Context fetchContext(String pluginName) {
        return null;
    }
}
