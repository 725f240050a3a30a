/*
 * Robolectric tests that drive the game's CallMethod entry points against the ad config in
 * src/main/assets/mobad_config.json. Results are read from three places: views added to the
 * activity's content frame, dialogs Robolectric records, and lines logged under the EventTracker
 * and gartevan_sdk tags. setUp parses the shipped file into the MobAdConfigManager singleton
 * before building AppActivity, and tearDown parses it back, so a test that edits the config
 * through configWith leaves nothing behind. The main looper only moves when idle or idleFor is
 * called, so delays and refresh timers run exactly when a test steps the clock.
 */
package com.gartevan.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartevan.sdk.interstitial.InterstitialAdFactory;
import com.gartevan.sdk.interstitial.InterstitialAdListener;
import com.gartevan.sdk.mobad.DialogHelper;
import com.gartevan.sdk.mobad.MobAdConfigManager;
import com.gartevan.sdk.util.AdError;
import com.gartevan.snake.vivo.AppActivity;
import com.lanrorio.lua.CallMethod;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Raw text of the shipped config. configWith edits a copy by plain string replacement, so the
     * searched text must match the file exactly; otherwise replace changes nothing and the
     * unchanged config is parsed.
     */
    private String shipped;
    private AppActivity activity;
    private FrameLayout frame;

    @Before
    public void setUp() throws Exception {
        // The path is relative, so the tests must run with the module directory as the working
        // directory.
        shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/mobad_config.json")), "UTF-8");
        MobAdConfigManager.getInstance().parse(shipped);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Views the SDK attaches land under this content frame, which is why the banner tests
        // count its children.
        frame = activity.findViewById(android.R.id.content);
        // calls is a static list shared by every test, so it is emptied here to keep earlier
        // results out of the assertions.
        Cocos2dxLuaJavaBridge.calls.clear();
    }

    @After
    public void tearDown() {
        // Removes any banner a test left up, so its refresh does not keep logging into the next
        // test.
        CallMethod.channelBannerAdDestroy();
        MobAdConfigManager.getInstance().parse(shipped);
    }

    /**
     * idle runs only tasks that are already due; anything posted with a delay needs idleFor to
     * move the clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void configWith(String from, String to) {
        MobAdConfigManager.getInstance().parse(shipped.replace(from, to));
    }

    /**
     * Counts matches rather than testing for one, because a banner refresh logs the same line
     * again. After one 30 s refresh, the banner test expects 2.
     */
    private int events(String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            if (item.msg.contains(part)) n++;
        }
        return n;
    }

    /**
     * Exact match, unlike events(). logged("onAdShow") stays false even when "onAdShow2" was
     * logged, and the video interstitial test relies on this.
     */
    private boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gartevan_sdk")) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    /**
     * The SDK appends the banner, so the newest child of the frame is taken to be it.
     */
    private View lastChild() {
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void bannerGoesOnAtTheBottomRefreshesAndComesOff() {
        // Counting the activity's own children first lets the assertion check that exactly one
        // view was added.
        int before = frame.getChildCount();
        CallMethod.channelBannerAd();
        idle();
        assertEquals(before + 1, frame.getChildCount());
        View banner = lastChild();
        assertEquals("广告", ((TextView) banner).getText().toString());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Masking keeps only the vertical part of the gravity, so a horizontal flag on the same
        // value does not affect the check.
        assertEquals(Gravity.BOTTOM, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(1, events("event=2 result=1 adId=0f1e2d3c4b5a6978"));
        // Thirty seconds of looper time cause one refresh, which logs the same display event for
        // the ad id a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, events("event=2 result=1 adId=0f1e2d3c4b5a6978"));

        CallMethod.channelBannerAdDestroy();
        idle();
        assertEquals(before, frame.getChildCount());
        // Checks that the banner view itself was detached, not just that some child disappeared.
        assertNull(banner.getParent());
        // Another 60 s, two refresh periods, must log no further event, which shows the refresh
        // stopped with the destroy call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, events("event=2 result=1 adId=0f1e2d3c4b5a6978"));
    }

    @Test
    public void interstitialShowsAfterTheDelayOnlyForChannelsOneAndTwo() {
        // A first argument of 3 gives no dialog, even after a full second.
        CallMethod.SetAdd(3, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());

        // The third argument is a delay in milliseconds: at 499 ms no dialog exists, and the extra
        // 1 ms makes it appear.
        CallMethod.SetAdd(1, 2, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // position 2 asks for interstitial list 1
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2b3c4d5e6f708192"));
        assertEquals(1, events("event=2 result=1 adId=2b3c4d5e6f708192"));
    }

    @Test
    public void nativeInterstitialShowsTheAdInADialog() {
        // Turns the shipped flag on by text replacement, which needs this exact spelling in the
        // file.
        configWith("\"useNativeInterstitial\": false", "\"useNativeInterstitial\": true");
        CallMethod.SetAdd(2, 1, 0);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("原生广告 4d5e6f708192a3b4", shadowOf(dialog).getTitle().toString());
        assertEquals("广告位 4d5e6f708192a3b4 的原生广告", shadowOf(dialog).getMessage().toString());
        assertEquals(1, events("event=4 result=1 adId=4d5e6f708192a3b4"));

        // Tapping the message view logs one event=3 result=0 line for the native ad without
        // closing the dialog; the negative button then closes it.
        dialog.findViewById(android.R.id.message).performClick();
        assertEquals(1, events("event=3 result=0 adId=4d5e6f708192a3b4"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // the close control reaches the dismiss listener given to show
        final List<String> dismissed = new ArrayList<>();
        // The dialog is built first with its view and then shown by a separate call that takes
        // only the dismiss listener, so the calls go in this order.
        DialogHelper.createNativeViewDialog(activity, new TextView(activity));
        DialogHelper.showNativeViewDialog(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dismissed.add("closed");
            }
        });
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, dismissed.size());
    }

    @Test
    public void videoInterstitialPlaysTheSecondRewardVideo() {
        configWith("\"useVideoInterstitial\": false", "\"useVideoInterstitial\": true");
        // Focus is given before loading, as in the reward-video tests.
        CallMethod.onWindowFocusChanged(true);
        CallMethod.LoadNewAdd();
        idle();
        // LoadNewAdd loads a second video whose log lines carry the suffix 2.
        assertTrue(logged("请求视频广告成功2"));
        CallMethod.SetAdd(1, 1, 0);
        idle();
        assertTrue(logged("onAdShow2"));
        // Exact matching proves the plain onAdShow line never appeared, so the first reward video
        // was not used.
        assertFalse(logged("onAdShow"));
        assertNull(ShadowDialog.getLatestDialog());
        // Fifteen seconds let the video play to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(logged("onVideoComplete2"));
        // No Lua call is made, so this interstitial use of the video gives no reward result.
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
    }

    @Test
    public void failedNativeBannerFallsBackToTheStandardBanner() {
        configWith("\"useNativeBanner\": false", "\"useNativeBanner\": true");
        int before = frame.getChildCount();
        // The native load fails. The banner call then falls back to the text banner and logs one
        // event=1 result=2 line for the native ad id.
        VivoNativeAd.failNextLoad();
        CallMethod.channelBannerAd();
        idle();
        assertEquals(before + 1, frame.getChildCount());
        assertEquals("广告", ((TextView) lastChild()).getText().toString());
        assertEquals(1, events("event=1 result=2 adId=5e6f708192a3b4c5"));
    }

    @Test
    public void noSourceLeftGivesNoAdThenLowPriorityFail() {
        // With the interstitial load failing, SetAdd shows no dialog.
        VivoInterstitialAd.failNextLoad();
        CallMethod.SetAdd(1, 1, 0);
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        final List<String> got = new ArrayList<>();
        InterstitialAdListener listener = new InterstitialAdListener() {
            public void onADReceive() { got.add("receive"); }
            public void onNoAD(AdError e) { got.add("noAD " + e.getErrorCode()); }
            public void onADOpened() { }
            public void onADExposure() { }
            public void onADLeftApplication() { }
            public void onADClicked() { }
            public void onADClosed() { }
            public void onLoadLowPriorityFail() { got.add("lowPriorityFail"); }
        };
        VivoInterstitialAd.failNextLoad();
        // The listener records callbacks in order; after a failed load, onNoAD with code 1 must
        // come before onLoadLowPriorityFail.
        InterstitialAdFactory.getInterstitialAd(activity, listener, 0, false, true).loadAd();
        idle();
        assertEquals("[noAD 1, lowPriorityFail]", got.toString());

        // a source without its library here is passed over
        got.clear();
        // Puts an OPENGadPlugin entry ahead of the VadPlugin one. Skipping it reports no error, so
        // got holds only receive.
        configWith("{\"sdkPlugin\": \"VadPlugin\", \"poi\": \"1a2b3c4d5e6f7081\"}",
                "{\"sdkPlugin\": \"OPENGadPlugin\", \"poi\": \"x\"}, {\"sdkPlugin\": \"VadPlugin\", \"poi\": \"1a2b3c4d5e6f7081\"}");
        InterstitialAdFactory.getInterstitialAd(activity, listener, 0, false, true).loadAd();
        idle();
        assertEquals("[receive]", got.toString());
        got.clear();
        // With OPENGadPlugin as the only entry, the expected result is noAD with code 91103,
        // followed by lowPriorityFail.
        configWith("{\"sdkPlugin\": \"VadPlugin\", \"poi\": \"1a2b3c4d5e6f7081\"}",
                "{\"sdkPlugin\": \"OPENGadPlugin\", \"poi\": \"x\"}");
        InterstitialAdFactory.getInterstitialAd(activity, listener, 0, false, true).loadAd();
        idle();
        assertEquals("[noAD 91103, lowPriorityFail]", got.toString());
    }
}
