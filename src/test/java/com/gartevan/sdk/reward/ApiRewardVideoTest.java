/*
 * Robolectric tests for the OPENGadPlugin reward-video source. It fetches its ad from the local
 * example.ads.AdServer started in setUp and plays it in APIRewardVideoActivity. setUp makes that
 * plugin, with slot SLOT, the only REWARD_VIDEO placement-0 entry in a copy of the shipped config;
 * tearDown resets the server answer, stops the server and restores the shipped config. Loads
 * finish asynchronously, so waitUntil polls with real sleeps while idling the main looper.
 * Outcomes come from the listener's events list, from Cocos2dxLuaJavaBridge.calls, and from the
 * EventTracker lines that tracked() shortens.
 */
package com.gartevan.sdk.reward;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.gartevan.sdk.activity.APIRewardVideoActivity;
import com.gartevan.sdk.mobad.MobAdConfigManager;
import com.gartevan.sdk.model.MetaGroupBean;
import com.gartevan.sdk.model.TrackInfo;
import com.gartevan.sdk.util.AdError;
import com.gartevan.snake.vivo.AppActivity;
import com.lanrorio.lua.CallMethod;

import example.ads.AdServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ApiRewardVideoTest {
    /**
     * SLOT is the configured poi. It must appear at the end of every tracked line and in the click
     * URL path.
     */
    private static final String SLOT = "5e6f7a8b9c0d1e2f";
    private final List<String> events = new ArrayList<>();
    private String shipped;
    private String base;

    /**
     * Each callback appends its own name, and onError also appends the error code, so assertions
     * can compare the whole ordered list.
     */
    private final RewardVideoListener listener = new RewardVideoListener() {
        public void onError(AdError error) { events.add("onError " + error.getErrorCode()); }
        public void onAdClose() { events.add("onAdClose"); }
        public void onVideoError(String msg) { events.add("onVideoError"); }
        public void onVideoClose(long playPercent) { events.add("onVideoClose"); }
        public void onVideoComplete() { events.add("onVideoComplete"); }
        public void onAdClick() { events.add("onAdClick"); }
        public void onAdExpose() { events.add("onAdExpose"); }
        public void onAdShow() { events.add("onAdShow"); }
        public void onAdLoad() { events.add("onAdLoad"); }
        public void onReward() { events.add("onReward"); }
        public void onLoadLowPriorityFail() { events.add("onLoadLowPriorityFail"); }
    };

    @Before
    public void setUp() throws Exception {
        Cocos2dxLuaJavaBridge.calls.clear();
        shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/mobad_config.json")), UTF_8);
        JSONObject config = new JSONObject(shipped);
        // put replaces the entire placement-0 list, so no other source can answer a load.
        config.getJSONObject("adConfigs").getJSONObject("REWARD_VIDEO").put("0", new JSONArray()
                .put(new JSONObject().put("sdkPlugin", "OPENGadPlugin").put("poi", SLOT)));
        MobAdConfigManager.getInstance().parse(config.toString());
        // The returned base URL is used to build the video and click URLs the tests expect.
        base = AdServer.start();
    }

    @After
    public void tearDown() {
        // Null is passed so that no answer a test queued carries into the next test.
        AdServer.answerNext(null);
        AdServer.stop();
        // The ads.url property is cleared so no later test inherits it.
        System.clearProperty("ads.url");
        MobAdConfigManager.getInstance().parse(shipped);
    }

    @Test
    public void luaGetsTwoWhenTheServedVideoPlaysToItsEnd() throws Exception {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true).get();
        // Empties the queue of started activities (the splash), so the intent read after SetNewAdd
        // is the player's.
        while (shadowOf(game).getNextStartedActivity() != null) {
            // the splash
        }
        CallMethod.LoadNewAdd();
        // Showing before the single load event is logged would find no ad ready.
        waitUntil(() -> tracked().size() == 1);
        // The third argument, 41, is the key that comes back to Lua as "41=2".
        CallMethod.SetNewAdd(1, 1, 41);

        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(APIRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The player is started with extra_meta, extra_download and extra_track extras; the test
        // checks the video and click URLs and that a video-end tracking entry is present.
        MetaGroupBean meta = (MetaGroupBean) intent.getSerializableExtra("extra_meta");
        assertEquals(base + "/video.mp4", meta.getVideo());
        assertEquals(base + "/click/" + SLOT, meta.getClk_url());
        assertNotNull(intent.getSerializableExtra("extra_download"));
        assertNotNull(((TrackInfo) intent.getSerializableExtra("extra_track")).getVideoEndBean());

        APIRewardVideoActivity player = Robolectric.buildActivity(APIRewardVideoActivity.class, intent).setup().get();
        // Child 0 of the player layout is the VideoView. Its completion listener is called
        // directly to end the video without playing it.
        shadowOf((VideoView) root(player).getChildAt(0)).getOnCompletionListener().onCompletion(null);
        waitUntil(() -> tracked().size() == 6); // the game loads the next ad
        ((Button) root(player).getChildAt(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one Lua call with result 2, and the close button finishes the player.
        assertEquals(List.of("41=2"), Cocos2dxLuaJavaBridge.calls);
        assertTrue(player.isFinishing());
        // load, show, expose, video complete, reward, next load
        assertEquals(List.of("event=1 result=1", "event=2 result=1", "event=4 result=1",
                "event=6 result=1", "event=5 result=1", "event=1 result=1"), tracked());
    }

    @Test
    public void tapOpensTheClickUrlAndAnEarlyBackReportsVideoClose() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAdRef ad = RewardVideoFactory.getRewardVideoAd(game, listener);
        ad.loadAd();
        waitUntil(() -> events.contains("onAdLoad"));
        assertTrue(ad.isReady());
        ad.showAd(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        APIRewardVideoActivity player = Robolectric.buildActivity(APIRewardVideoActivity.class, intent).setup().get();

        ViewGroup root = root(player);
        // A down and an up event 50 ms apart at the center of the video view make a tap.
        float x = root.getChildAt(0).getWidth() / 2f;
        float y = root.getChildAt(0).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The tap starts an ACTION_VIEW intent whose data is the click URL.
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "/click/" + SLOT, view.getDataString());

        // the back key closes the player as its close button does
        player.onBackPressed();
        // Closing early gives onVideoClose and onAdClose, with no onVideoComplete or onReward in
        // between.
        assertEquals(List.of("onAdLoad", "onAdShow", "onAdExpose", "onAdClick", "onVideoClose", "onAdClose"),
                events);
        assertTrue(player.isFinishing());
    }

    @Test
    public void badAnswersAndFailedRequestsGiveTheirCodesAndHandOver() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case queues one server answer and checks the error code. An empty body gives 91108,
        // error_code 3 gives 91109, and an ad with only a click URL and click tracking also gives
        // 91109.
        assertLoadFails(game, "91108", "");
        assertLoadFails(game, "91109", "{\"error_code\":3}");
        assertLoadFails(game, "91109", "{\"error_code\":0,\"ads\":[{\"meta_group\":[{\"clk_url\":\"x\"}],"
                + "\"ad_tracking\":[{\"tracking_event\":\"AD_CLICK\",\"tracking_url\":[\"x\"]}]}]}");
        // With the server stopped, the request itself fails, and 91107 is expected.
        AdServer.stop();
        assertLoadFails(game, "91107", null);
    }

    /**
     * Expects exactly two callbacks: onError with the given code, then onLoadLowPriorityFail. The
     * ad must not be ready afterwards.
     */
    private void assertLoadFails(Activity game, String code, String answer) throws Exception {
        events.clear();
        AdServer.answerNext(answer);
        RewardVideoAdRef ad = RewardVideoFactory.getRewardVideoAd(game, listener);
        ad.loadAd();
        // onLoadLowPriorityFail is expected last, so waiting for it ensures the error is already
        // recorded.
        waitUntil(() -> events.contains("onLoadLowPriorityFail"));
        assertEquals(2, events.size());
        assertEquals("onError " + code, events.get(0));
        assertFalse(ad.isReady());
    }

    /**
     * The first child of the content view is the player layout. Its children are indexed as 0 for
     * the video and 2 for the close button.
     */
    private static ViewGroup root(Activity player) {
        return (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Keeps only OPENGadPlugin lines, asserts that each ends with this slot's adId, and cuts out
     * the middle. For example, "plugin=OPENGadPlugin event=1 result=1 adId=<SLOT>" becomes
     * "event=1 result=1".
     */
    private static List<String> tracked() {
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            if (item.msg.startsWith("plugin=OPENGadPlugin ")) {
                assertTrue(item.msg, item.msg.endsWith(" adId=" + SLOT));
                seen.add(item.msg.substring("plugin=OPENGadPlugin ".length(), item.msg.indexOf(" adId=")));
            }
        }
        return seen;
    }

    /**
     * Polls at most 250 rounds of 20 ms, about 5 s, then asserts the condition, so a timeout fails
     * on that final check.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
