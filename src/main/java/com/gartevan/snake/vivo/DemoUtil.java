/*
 * Decides whether the calling process is the app's main one. It finds this pid among the running
 * app processes and compares that process's name with the package name, returning false when the
 * pid is not listed.
 */
package com.gartevan.snake.vivo;

import android.app.ActivityManager;
import android.content.Context;

public class DemoUtil {

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
