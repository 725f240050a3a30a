// Stand-in for the vivo union SDK (sign-in and billing): pay answers unpaid (-1) unless a test
// called answerNextPay; exit shows a plain confirm dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    public static final List<String> completedOrders = new ArrayList<>();

    private static Integer nextPayCode;
    private static String nextTransNo;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
    }

    public static void answerNextPay(int code, String transNo) {
        nextPayCode = code;
        nextTransNo = transNo;
    }

    /**
     * Unlike the vivo SDK, which shows its own payment screen, this stub shows nothing and posts
     * the queued code, or -1, to the main thread.
     */
    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        int code = nextPayCode != null ? nextPayCode : -1;
        String transNo = nextTransNo;
        nextPayCode = null;
        nextTransNo = null;
        Log.i(TAG, "payV2 " + payInfo.values + " -> " + code);
        new Handler(Looper.getMainLooper()).post(() -> callback.onVivoPayResult(code, new OrderResultInfo(transNo)));
    }

    public static void reportOrderComplete(List<String> transNos, boolean handled) {
        completedOrders.addAll(transNos);
        Log.i(TAG, "reportOrderComplete " + transNos + " handled=" + handled);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .setCancelable(false)
                .show();
    }
}
