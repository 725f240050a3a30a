/*
 * Game entry activity. It shows the Cocos2d-x surface, initialises the Lua bridge, then opens the
 * vivo splash screen on top, and it forwards resume and focus changes to the bridge.
 */
package com.gartevan.snake.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gartevan.sdk.mobad.AdType;
import com.gartevan.sdk.mobad.MobAdConfigManager;
import com.gartevan.vivolibrary.activity.SplashActivity;
import com.lanrorio.lua.CallMethod;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
        // CallMethod receives this activity before any resume or focus call is forwarded to it.
        CallMethod.Init(this);
        Intent intent = new Intent(this, SplashActivity.class);
        // Uses the poi of the first splash config with id 0. get(0) needs that config list to hold
        // at least one entry.
        intent.putExtra("EXTRA_POI", MobAdConfigManager.getInstance().getAdConfigs(AdType.SPLASH, 0).get(0).getPoi());
        intent.putExtra("EXTRA_TITLE", Utils.getAppName(this));
        intent.putExtra("EXTRA_CONTENT", getString(R.string.splash_desc));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallMethod.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CallMethod.onWindowFocusChanged(hasFocus);
    }
}
