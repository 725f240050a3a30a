/*
 * Robolectric tests of app start: the CmgameApplication instance, the launcher found from the
 * package's launch intent, and the vivolibrary SplashActivity it starts. setUp registers a static
 * splash listener on LoadManager that records each callback into heard, and tearDown removes it.
 * VivoSplashAd.noAdNext and noAnswerNext choose how the next splash request behaves, so tests call
 * them before startSplash. Counts of log lines under the VivoUnionSDK and sdk_ tags show which
 * initialisation steps ran.
 */
package com.gartevan.snake.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.gartevan.vivolibrary.activity.SplashActivity;
import com.gartevan.vivolibrary.listeners.ISplashADListener;
import com.gartevan.vivolibrary.managers.LoadManager;
import com.lanrorio.lua.CallMethod;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final List<String> heard = new ArrayList<>();
    private Application app;
    /**
     * Uptime taken just before the splash is built; the timeout test measures its 5 s from this
     * moment.
     */
    private long splashCreatedAt;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LoadManager.setSplashAdlistener(new ISplashADListener() {
            public void onADDismissed() { heard.add("dismissed"); }
            public void onNoAD(AdError adError) { heard.add("noAD " + adError.getErrorCode()); }
            public void onADPresent() { heard.add("present"); }
            public void onADClicked() { heard.add("clicked"); }
        });
    }

    @After
    public void tearDown() {
        LoadManager.setSplashAdlistener(null);
    }

    @Test
    public void startBootsApplicationLauncherAndSplash() {
        assertTrue(app instanceof CmgameApplication);
        assertSame(app, CmgameApplication.getInstance());
        // Exactly one initSdk line shows the union SDK was set up once at start.
        assertEquals(1, countLogs("VivoUnionSDK", "initSdk"));

        Activity launcher = bootLauncher();
        // CallMethod was given the launcher: the exit dialog it shows is built on it.
        CallMethod.ExitGame();
        idle();
        AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exitDialog);
        // The dialog's context wraps the launcher, so the base context is the one compared.
        assertSame(launcher, ((ContextWrapper) exitDialog.getContext()).getBaseContext());
        exitDialog.dismiss();

        Intent splash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent carries the poi, and title and content taken from the app_name and
        // splash_desc strings.
        assertEquals("6f708192a3b4c5d6", splash.getStringExtra("EXTRA_POI"));
        assertEquals(app.getString(R.string.app_name), splash.getStringExtra("EXTRA_TITLE"));
        assertEquals(app.getString(R.string.splash_desc), splash.getStringExtra("EXTRA_CONTENT"));
        // Exactly one activity was started by the launcher.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void splashShownWaitsForTapAndSwallowsBack() {
        SplashActivity splash = startSplash();
        idle();
        assertEquals(Collections.singletonList("present"), heard);

        // onKeyDown returns true for back, consuming it. Six seconds later the splash is still
        // open and nothing new was heard.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(splash.isFinishing());
        assertEquals(1, heard.size());

        ViewGroup content = splash.findViewById(android.R.id.content);
        // The last child of the content view is the ad. Tapping it gives clicked and then
        // dismissed, finishes the splash and empties the content view.
        content.getChildAt(content.getChildCount() - 1).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("present", "clicked", "dismissed"), heard);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void splashWithNoAdFinishesAtOnce() {
        // The request answers with no ad, so the splash finishes at once with a single noAD
        // callback.
        VivoSplashAd.noAdNext();
        SplashActivity splash = startSplash();
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).startsWith("noAD "));

        // The timeout is cancelled: nothing is reported a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, heard.size());
    }

    @Test
    public void splashWithNoAnswerGivesUpAfterFiveSeconds() {
        VivoSplashAd.noAnswerNext();
        SplashActivity splash = startSplash();
        // setup() moves the clock a little; the 5 s count from the splash's creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splashCreatedAt + 4999 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        assertTrue(heard.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        // The single callback must be noAD with code 5000.
        assertEquals(Collections.singletonList("noAD 5000"), heard);
    }

    @Test
    public void otherProcessDoesNotKeepInstanceNorSetUpUnionSdk() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Lists only a ":remote" process on this pid, so isMainProcess sees another process.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":remote", Process.myPid(), null)));
        assertFalse(DemoUtil.isMainProcess(app));

        int unionInits = countLogs("VivoUnionSDK", "initSdk");
        int adInits = countLogs("sdk_", "init=");
        // Builds a second application and runs it by hand. getInstance must stay the first app,
        // and no new initSdk line may appear.
        CmgameApplication other = new CmgameApplication();
        other.attachBaseContext(app.getBaseContext());
        other.onCreate();

        assertSame(app, CmgameApplication.getInstance());
        assertEquals(unionInits, countLogs("VivoUnionSDK", "initSdk"));
        // The ad manager is still created in this process.
        assertEquals(adInits + 1, countLogs("sdk_", "init="));
    }

    private Activity bootLauncher() {
        // The launcher is found from the package's launch intent, so the test follows whatever
        // activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        try {
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private SplashActivity startSplash() {
        // Each call boots a new launcher and builds the splash from the intent that launcher
        // started.
        Intent intent = shadowOf(bootLauncher()).getNextStartedActivity();
        splashCreatedAt = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int countLogs(String tag, String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                n++;
            }
        }
        return n;
    }
}
