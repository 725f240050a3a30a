/*
 * Robolectric tests for the reward-video fallback chain and the results it sends to Lua, using
 * VadPlugin and other sources configured per test. setUp keeps the shipped LOCAL_PLUGIN_LIST and
 * builds an AppActivity with window focus. tearDown reloads the config through the application and
 * puts the list back, because tests overwrite both. useRewardList replaces the whole config with a
 * single REWARD_VIDEO placement, and recorder turns load, error and none-left callbacks into
 * strings so the order of fallbacks can be compared. Outcomes are read from
 * Cocos2dxLuaJavaBridge.calls as "key=result" and from EventTracker lines.
 */
package com.gartevan.sdk.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartevan.sdk.common.PluginConfig;
import com.gartevan.sdk.mobad.MobAdConfigManager;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.PluginChecker;
import com.gartevan.snake.vivo.AppActivity;
import com.lanrorio.lua.CallMethod;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.video.VivoVideoAd;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private ActivityController<AppActivity> controller;
    /**
     * Tests assign a new list rather than editing this one, so keeping the reference is enough to
     * restore it.
     */
    private List<String> shippedLocalPlugins;

    @Before
    public void setUp() {
        shippedLocalPlugins = PluginConfig.LOCAL_PLUGIN_LIST;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Focus is given before any result is expected, because results are held while the game
        // lacks focus.
        controller.windowFocusChanged(true);
        idle();
        // Cleared after setup so that only calls made by the test itself are compared.
        Cocos2dxLuaJavaBridge.calls.clear();
    }

    @After
    public void tearDown() {
        MobAdConfigManager.getInstance().load(RuntimeEnvironment.getApplication());
        PluginConfig.LOCAL_PLUGIN_LIST = shippedLocalPlugins;
    }

    @Test
    public void noVideoReadyGivesZeroAndStartsALoad() {
        useRewardList("{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"p1\"}");
        // With the only source failing, LoadNewAdd must log no successful load.
        VivoVideoAd.failNextLoad();
        CallMethod.LoadNewAdd();
        idle();
        assertFalse(eventLogged("plugin=VadPlugin event=1 result=1"));

        // No video is ready, so key 7 gets 0 at once. The call also starts a load, which succeeds
        // this time because only one load was made to fail.
        CallMethod.SetNewAdd(1, 1, 7);
        idle();
        assertEquals(Arrays.asList("7=0"), Cocos2dxLuaJavaBridge.calls);
        assertTrue(eventLogged("plugin=VadPlugin event=1 result=1"));
    }

    @Test
    public void playedVideoGivesTwoAndEarlyCloseOrErrorGivesOne() {
        CallMethod.LoadNewAdd();
        idle();

        CallMethod.SetNewAdd(1, 2, 11);
        // The played video ends at 15 s. Nothing reaches Lua at 14 s, and one more second delivers
        // "11=2".
        idleFor(14000);
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
        idleFor(1000);
        assertEquals(Arrays.asList("11=2"), Cocos2dxLuaJavaBridge.calls);

        // each result reloads, so the next play finds a video ready
        VideoAdResponse.closeNextPlayEarly();
        // Closing before the end gives 1.
        CallMethod.SetNewAdd(1, 2, 12);
        idleFor(5000);
        assertEquals(Arrays.asList("11=2", "12=1"), Cocos2dxLuaJavaBridge.calls);

        // A failed play also gives 1.
        VideoAdResponse.failNextPlay();
        CallMethod.SetNewAdd(1, 2, 13);
        idleFor(5000);
        assertEquals(Arrays.asList("11=2", "12=1", "13=1"), Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void resultWithoutFocusIsHeldUntilFocusReturns() throws Exception {
        CallMethod.LoadNewAdd();
        idle();
        CallMethod.SetNewAdd(1, 3, 21);
        idle();
        // Focus is lost before the video's 15 s run is over.
        controller.windowFocusChanged(false);
        idleFor(15000);
        // the SDK closes the finished video while the game still lacks the focus
        Field ad = CallMethod.class.getDeclaredField("mRewardVideoAd");
        ad.setAccessible(true);
        ((RewardVideoAdRef) ad.get(null)).getListener().onVideoClose(15);
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());

        controller.windowFocusChanged(true);
        idle();
        assertEquals(Arrays.asList("21=2"), Cocos2dxLuaJavaBridge.calls);
        // A second focus gain delivers nothing new, so a held result is sent only once.
        controller.windowFocusChanged(true);
        idle();
        assertEquals(Arrays.asList("21=2"), Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void failedLoadFallsToNextSourceAndAllFailedIsReportedOnce() {
        useRewardList("{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"p1\"},{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"p2\"}");
        List<String> events = new ArrayList<>();
        RewardVideoAdRef ad = RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(events));
        VivoVideoAd.failNextLoad();
        ad.loadAd();
        idle();
        // The first failure reports error 0, then p2 loads. Fallback success logs no ALL_PLUGIN
        // line.
        assertEquals(Arrays.asList("error 0", "load"), events);
        assertTrue(ad.isReady());
        assertTrue(eventLogged("plugin=VadPlugin event=1 result=1 adId=p2"));
        assertEquals(0, allPluginEvents());

        events.clear();
        ad = RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(events));
        VivoVideoAd.failNextLoad();
        ad.loadAd();
        VivoVideoAd.failNextLoad(); // the second source loads inside the first one's failure
        idle();
        // When both sources fail, two errors are followed by a single none-left callback and
        // exactly one ALL_PLUGIN line.
        assertEquals(Arrays.asList("error 0", "error 0", "none left"), events);
        assertFalse(ad.isReady());
        assertEquals(1, allPluginEvents());
    }

    @Test
    public void eachAdFallsBackThroughItsOwnPlacement() {
        // Two placements, each with two sources. Both ads are created, but p1's failure must move
        // on to p2 and never to q2.
        MobAdConfigManager.getInstance().parse("{\"pluginFlags\":{},\"adConfigs\":{\"REWARD_VIDEO\":{"
                + "\"0\":[{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"p1\"},{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"p2\"}],"
                + "\"1\":[{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"q1\"},{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"q2\"}]}}}");
        RewardVideoAdRef first = RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(new ArrayList<>()), 0);
        RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(new ArrayList<>()), 1);
        VivoVideoAd.failNextLoad();
        first.loadAd();
        idle();
        assertTrue(eventLogged("plugin=VadPlugin event=1 result=1 adId=p2"));
        assertFalse(eventLogged("adId=q2"));
    }

    @Test
    public void sourcesWhoseLibraryCannotLoadHandOverToTheNext() {
        PluginConfig.qqAdAppId = "t";
        PluginConfig.oadAppId = "o";
        // Expected order: TadPlugin reports 91100, OadPlugin reports 0, and VadPlugin then loads.
        useRewardList("{\"sdkPlugin\":\"TadPlugin\",\"poi\":\"t1\"},{\"sdkPlugin\":\"OadPlugin\",\"poi\":\"o1\"},"
                + "{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"p1\"}");
        List<String> events = new ArrayList<>();
        RewardVideoAdRef ad = RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(events));
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("error 91100", "error 0", "load"), events);
        assertTrue(ad.isReady());
    }

    @Test
    public void reloadIsNotReadyUntilTheNewAdLoads() {
        PluginConfig.oppoApplicationId = "f";
        useRewardList("{\"sdkPlugin\":\"FadPlugin\",\"poi\":\"f1\"}");
        RewardVideoAdRef ad = RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(new ArrayList<>()));
        ad.loadAd();
        idle();
        assertTrue(ad.isReady());
        // A second loadAd clears readiness at once, before the looper runs. It comes back only
        // after idle lets the new load finish.
        ad.loadAd();
        assertFalse(ad.isReady());
        idle();
        assertTrue(ad.isReady());
    }

    @Test
    public void unknownPluginIsSkippedWith91103AndEmptyQueueGives91106() {
        useRewardList("{\"sdkPlugin\":\"NoSuchPlugin\",\"poi\":\"p0\"},{\"sdkPlugin\":\"VadPlugin\",\"poi\":\"p1\"}");
        List<String> events = new ArrayList<>();
        RewardVideoAdRef ad = RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(events));
        // The unknown plugin is reported as 91103 while the ad is being created, before loadAd is
        // called.
        assertEquals(Arrays.asList("error 91103"), events);
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("error 91103", "load"), events);
        assertTrue(ad.isReady());

        // With an empty list, creation reports 91106 and then none left. A later loadAd adds no
        // callback, so the size stays 2.
        useRewardList("");
        events.clear();
        ad = RewardVideoFactory.getRewardVideoAd(controller.get(), recorder(events));
        assertEquals(Arrays.asList("error 91106", "none left"), events);
        ad.loadAd();
        idle();
        assertFalse(ad.isReady());
        assertEquals(2, events.size());
    }

    @Test
    public void pluginIsAvailableOnlyWhenListedAndItsLibraryIsPresent() {
        assertTrue(PluginChecker.isPluginAvailable("VadPlugin"));
        PluginConfig.LOCAL_PLUGIN_LIST = Arrays.asList("VadPlugin", "MadPlugin");
        assertTrue(PluginChecker.isPluginAvailable("VadPlugin"));
        // MadPlugin is in the list, yet it is reported as unavailable.
        assertFalse(PluginChecker.isPluginAvailable("MadPlugin"));
        // OPENGadPlugin needs no library, so only the list decides
        assertFalse(PluginChecker.isPluginAvailable("OPENGadPlugin"));
    }

    private void useRewardList(String entries) {
        MobAdConfigManager.getInstance().parse("{\"pluginFlags\":{},\"adConfigs\":{\"REWARD_VIDEO\":{\"0\":["
                + entries + "]}}}");
    }

    private boolean eventLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts ALL_PLUGIN lines, which the all-sources-failed case is expected to log exactly once.
     */
    private int allPluginEvents() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            if (item.msg.startsWith("plugin=ALL_PLUGIN")) {
                n++;
            }
        }
        return n;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward by ms and runs every task that becomes due in that span.
     */
    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private RewardVideoListener recorder(final List<String> events) {
        return new RewardVideoListener() {
            public void onError(AdError error) { events.add("error " + error.getErrorCode()); }
            public void onAdLoad() { events.add("load"); }
            public void onLoadLowPriorityFail() { events.add("none left"); }
            public void onAdClose() { }
            public void onVideoError(String msg) { }
            public void onVideoClose(long playPercent) { }
            public void onVideoComplete() { }
            public void onAdClick() { }
            public void onAdExpose() { }
            public void onAdShow() { }
            public void onReward() { }
        };
    }
}
