/*
 * Robolectric tests call the static CallMethod entry points against a live AppActivity and check
 * what they produce: toasts, alert dialogs, log lines, the order ids recorded by VivoUnionSDK and
 * the strings collected by Cocos2dxLuaJavaBridge. Those two lists are static, and results arrive
 * through tasks posted to the main looper, so each test drains the looper with idle() before
 * asserting. The six CmgameApplication switch strings are static as well and are reset to "0"
 * after each test. Further tests cover the vivo signing helper, the same-day check in
 * PreferenceHelper, and parsing and hashing in Utils.
 */
package com.lanrorio.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.gartevan.sdk.util.Md5Utils;
import com.gartevan.snake.vivo.AppActivity;
import com.gartevan.snake.vivo.CmgameApplication;
import com.gartevan.snake.vivo.Utils;
import com.lanrorio.lua.cache.PreferenceHelper;
import com.lanrorio.lua.vivopay.VivoSignUtils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before any test calls into
        // CallMethod.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Static lists keep their contents across tests in one JVM, so both are cleared here and
        // each test sees only its own calls.
        Cocos2dxLuaJavaBridge.calls.clear();
        VivoUnionSDK.completedOrders.clear();
        // Runs the tasks posted while the activity started, so they cannot land in the middle of a
        // test's assertions.
        idle();
    }

    @After
    public void tearDown() {
        // One test sets these static fields to "a".."f"; without this reset those values would
        // carry into later tests.
        CmgameApplication.switchStatus = "0";
        CmgameApplication.switchDoubleStatus = "0";
        CmgameApplication.switchCheatStatus = "0";
        CmgameApplication.switchPushStatus = "0";
        CmgameApplication.adSwitchStatus = "0";
        CmgameApplication.adTableStatus = "0";
    }

    /**
     * Runs every task that is due now on the main looper, which Robolectric otherwise holds back;
     * delayed tasks that are not yet due stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidOrderToastsReportsAndAnswersLua() {
        // Sets the answer the stub gives to the next pay: code 0 with transaction "T1".
        VivoUnionSDK.answerNextPay(0, "T1");
        CallMethod.LanrorioBuy(3, 7);
        idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("T1"), VivoUnionSDK.completedOrders);
        // The expected entry pairs the second argument 7 with the first argument 3.
        assertEquals(Arrays.asList("7=3"), Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void unpaidUnknownAndFailedOrdersToastOnly() {
        // No answer is primed here, so the stub's default applies; the expected results are a
        // cancel toast and a log line carrying the props id 2.
        CallMethod.LanrorioBuy(2, 8);
        idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(hasLog("gartevan_sdk", "eventType=101 propsId=2"));
        VivoUnionSDK.answerNextPay(-100, null);
        CallMethod.LanrorioBuy(2, 8);
        idle();
        assertEquals("未知状态，请查询订单", ShadowToast.getTextOfLatestToast());
        VivoUnionSDK.answerNextPay(-2, null);
        CallMethod.LanrorioBuy(2, 8);
        idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // None of the three outcomes (default, -100, -2) may reach Lua or complete an order.
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
        assertTrue(VivoUnionSDK.completedOrders.isEmpty());
    }

    @Test
    public void signatureFollowsVivoRule() {
        // Insertion order differs from the sorted order of the expected input, and signature,
        // signMethod and the empty extInfo are entries the expected input leaves out.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productName", "Gem");
        params.put("signature", "zz");
        params.put("extInfo", "");
        params.put("orderAmount", "600");
        params.put("signMethod", "MD5");
        params.put("appId", "A1");
        // md5("appId=A1&orderAmount=600&productName=Gem&" + md5("k3y")), worked out with md5sum
        assertEquals("9fc48665f37ede5b64881d11a85fae9f", VivoSignUtils.getVivoSign(params, "k3y"));
    }

    @Test
    public void exitCancelStaysAndConfirmFinishesAndExits() {
        CallMethod.ExitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        // Cancel must leave the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        CallMethod.ExitGame();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // System.exit would end the test JVM. This manager allows every permission except exit,
        // which it turns into a SecurityException carrying the status, so installing the manager
        // and later removing it both still work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // fail throws an AssertionError rather than a SecurityException, so it is not
            // swallowed by the catch below.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests from being blocked when they exit
            // or set permissions.
            System.setSecurityManager(null);
        }
        // The activity was finished before exit was reached, because the click ran up to the exit
        // call.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextDayIsOneThenZeroAndMidnightIsANewDay() {
        // The first call of the day is expected to answer 1, and a second call on the same day to
        // answer 0.
        CallMethod.SetNextDay(5);
        CallMethod.SetNextDay(6);
        idle();
        assertEquals(Arrays.asList("5=1", "6=0"), Cocos2dxLuaJavaBridge.calls);

        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 3, 23, 59, 59);
        long beforeMidnight = c.getTimeInMillis();
        // 23:59:59 plus 2 s is 00:00:01 on the next day, so false; minus one hour is 22:59:59 on
        // the same day, so true.
        assertFalse(PreferenceHelper.isSameData(beforeMidnight, beforeMidnight + 2000));
        assertTrue(PreferenceHelper.isSameData(beforeMidnight, beforeMidnight - 3600000));
        c.add(Calendar.YEAR, 1);
        c.set(Calendar.DAY_OF_YEAR, 63); // 3 March 2024 was day 63; in 2025 day 63 is 4 March
        // Both instants share day of year 63 but fall in different years, so the check must
        // compare the year as well.
        assertFalse(PreferenceHelper.isSameData(beforeMidnight, c.getTimeInMillis()));
    }

    @Test
    public void switchReadsGiveCurrentValues() {
        CmgameApplication.switchStatus = "a";
        CmgameApplication.switchDoubleStatus = "b";
        CmgameApplication.switchCheatStatus = "c";
        CmgameApplication.switchPushStatus = "d";
        CmgameApplication.adSwitchStatus = "e";
        CmgameApplication.adTableStatus = "f";
        CallMethod.GetSwitch(1);
        CallMethod.GetDoubleBeginSwt(2);
        CallMethod.GetBeginPianSwt(3);
        CallMethod.GetPushSwitch(4);
        CallMethod.GetAdSwt(5);
        CallMethod.GetAdTableSwt(6);
        CallMethod.GetPushAns(7);
        CallMethod.GetPushId(8);
        idle();
        // Callback ids 1-6 receive the fields set above in order; ids 7 and 8 get "3" and "1",
        // which none of these fields supply.
        assertEquals(Arrays.asList("1=a", "2=b", "3=c", "4=d", "5=e", "6=f", "7=3", "8=1"),
                Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void payResultOffLineShowsDialog() {
        CallMethod.showPayResultOffLine("订单完成");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("支付结果", shadowOf(dialog).getTitle().toString());
        assertEquals("订单完成", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void helpersParseAndHash() {
        // The cases show that getInt trims spaces and returns 0 for text that is not a number, for
        // a value beyond int range such as 99999999999, and for null.
        assertEquals(42, Utils.getInt(" 42 "));
        assertEquals(0, Utils.getInt("abc"));
        assertEquals(0, Utils.getInt("99999999999"));
        assertEquals(0, Utils.getInt(null));
        assertEquals(7, Utils.checkInt(" 7 "));
        assertEquals(0, Utils.checkInt("abc"));
        assertEquals(0, Utils.checkInt(null));
        // The fraction is cut off rather than rounded, so "12.99" becomes "12"; null passes
        // through as null.
        assertEquals("12", Utils.orderAmount("12.99"));
        assertEquals("600", Utils.orderAmount("600"));
        assertNull(Utils.orderAmount(null));
        assertEquals("贪吃蛇", Utils.getAppName(activity));
        // The digest is expected as uppercase hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.md5("abc"));
    }

    /**
     * Searches only the entries logged under the given tag, matching the text as a substring of
     * each message.
     */
    private static boolean hasLog(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
