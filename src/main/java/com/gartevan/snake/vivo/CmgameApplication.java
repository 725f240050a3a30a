/*
 * Application entry point that calls the ad manager's onCreate in every process and, only in the
 * main process, records itself as the shared instance and initializes the vivo union SDK.
 */
package com.gartevan.snake.vivo;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.gartevan.sdk.mobad.MobAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class CmgameApplication extends Application {
    /**
     * Switch flags held as strings, each starting at "0"; nothing in this class changes them.
     */
    public static String adSwitchStatus = "0";
    public static String switchStatus = "0";
    public static String switchDoubleStatus = "0";
    public static String switchCheatStatus = "0";
    public static String switchPushStatus = "0";
    public static String adTableStatus = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        MobAdManager.getInstance().onCreate();
        if (DemoUtil.isMainProcess(this)) {
            mApp = this;
            VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false);
        }
    }

    private static CmgameApplication mApp;
    /**
     * Returns null in non-main processes and before onCreate runs.
     */
    public static CmgameApplication getInstance() {
        return mApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MobAdManager.getInstance().attachBaseContext(this);
        MultiDex.install(this);
    }
}
