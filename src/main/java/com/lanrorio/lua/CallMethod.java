/*
 * Static bridge that a Cocos2d-x Lua game calls to show interstitial, banner and rewarded-video
 * ads, start a payment, read switch values, detect a new day, and exit the app. Results go back to
 * Lua as strings: a Runnable queued on the GL surface's event queue calls the Lua function handle
 * and then releases it. The Activity must be stored through Init or setContext before anything
 * else, because most methods go through the static context. A rewarded-video result that arrives
 * while the window has no focus is saved in needCall and callData. resumeIfHasFocus sends it
 * later, when onResume or onWindowFocusChanged runs, and re-attaches the banner at the same time.
 * A purchase keeps its event id and Lua handle in static fields, so only one purchase can be
 * pending at a time.
 */
package com.lanrorio.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanrorio.lua.cache.PreferenceHelper;
import com.lanrorio.lua.vivopay.OrderBean;
import com.lanrorio.lua.vivopay.RoleInfoBean;
import com.lanrorio.lua.vivopay.VivoSign;
import com.lanrorio.lua.vivopay.VivoUnionHelper;
import com.gartevan.sdk.banner.BannerAdFactory;
import com.gartevan.sdk.banner.BannerAdListener;
import com.gartevan.sdk.banner.BannerAdRef;
import com.gartevan.sdk.interstitial.InterstitialAdFactory;
import com.gartevan.sdk.interstitial.InterstitialAdListener;
import com.gartevan.sdk.interstitial.InterstitialAdRef;
import com.gartevan.sdk.mobad.DialogHelper;
import com.gartevan.sdk.mobad.MobAdManager;
import com.gartevan.sdk.nativ.NativeADDataRef;
import com.gartevan.sdk.nativ.NativeAdFactory;
import com.gartevan.sdk.nativ.NativeListener;
import com.gartevan.sdk.nativ.templet.NativeTempletAdViewRef;
import com.gartevan.sdk.reward.RewardVideoAdRef;
import com.gartevan.sdk.reward.RewardVideoFactory;
import com.gartevan.sdk.reward.RewardVideoListener;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.LogUtil;
import com.gartevan.snake.vivo.CmgameApplication;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class CallMethod {
    /**
     * Activity shared by the ad factories, dialogs, toasts and payment calls; it stays null until
     * Init or setContext runs, and methods that dereference it before then throw
     * NullPointerException.
     */
    static Activity context;
    static AlertDialog.Builder dialog;
    private static final String TAG = "CallMethod";
    /**
     * Ad that plays rewarded videos requested from Lua; its results are reported to functionId.
     */
    private static RewardVideoAdRef mRewardVideoAd;
    /**
     * Second rewarded-video ad, created only when MobAdManager says to use video in place of an
     * interstitial; its events are never reported to Lua.
     */
    private static RewardVideoAdRef mRewardVideoAd2;
    private static InterstitialAdRef mInterstitialAd;
    /**
     * Lua handle from the latest SetNewAdd; every primary-video callback answers this handle, so a
     * newer SetNewAdd replaces the target of any result still pending.
     */
    private static int functionId;
    /**
     * Mirrors window focus and is set only by onWindowFocusChanged; while it is false, video
     * results are deferred instead of sent to Lua.
     */
    private static boolean hasFocus = false;
    /**
     * True while a deferred video result waits in callData; resumeIfHasFocus clears it after
     * sending.
     */
    private static boolean needCall = false;
    private static String callData = "0";
    private static BannerAdRef mSDKBanner;
    private static View mBannerView;
    private static FrameLayout mFrameLayout;
    private static FrameLayout.LayoutParams mLayoutParams;
    /**
     * Set only by bannerAdListener.onCreate and cleared by channelBannerAdDestroy; while true,
     * each regain of focus re-adds mBannerView to the content frame.
     */
    private static boolean needAddBanner = false;

    private static ViewGroup mAppDownloadAdView;
    private static View mWebSiteAdView;
    /**
     * Lua handle for the pending purchase; it is called and released only when the payment
     * succeeds.
     */
    private static int luaCallFunc;
    /**
     * Index into amounts and vivoevens for the pending purchase, also the string sent to Lua on
     * success.
     */
    private static int eventId;

    public static void setContext(Activity contexts) {
        context = contexts;
    }

    /**
     * The three tables are indexed in parallel by event id 1 to 11, with index 0 left blank so ids
     * start at 1; for example, id 4 selects amount "400" and the fourth product name, and an id
     * outside 0 to 11 throws ArrayIndexOutOfBoundsException in getOrderBean.
     */
    static String evens[] = {"", "TOOL1", "TOOL2", "TOOL3", "TOOL4", "TOOL5", "TOOL6", "TOOL7", "TOOL8", "TOOL9", "TOOL10", "TOOL11",};
    static String amounts[] = {"", "600", "1500", "3000", "400", "1000", "2000", "3000", "3000", "100", "020", "600",};
    static String vivoevens[] = {"", "60钻石", "180钻石", "400钻石", "复活", "花喵喵", "花鹦鹉", "国宝萌", "雪天使", "道具礼包", "新手礼包", "狂欢派对",};
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Casts the given Context to Activity, so a non-Activity throws ClassCastException; it also
     * builds the dialog builder and replaces evens with the product-name list.
     */
    public static void Init(Context activity) {
        Log.e("sdaadad", "adadasda");
        context = (Activity) activity;
        dialog = new AlertDialog.Builder(context);
        evens = new String[]{"", "60钻石", "180钻石", "400钻石", "复活", "花喵喵", "花鹦鹉", "国宝萌", "雪天使", "道具礼包", "新手礼包", "狂欢派对",};
        Log.e("evens[1]", "evens[1]==" + evens[1]);
        Log.e("evens[2]", "evens[2]==" + evens[2]);
        Log.e("evens[11]", "evens[11]==" + evens[11]);
    }

    /**
     * Goes through every entry that getAllNetworkInfo returns and reports true at the first one in
     * the CONNECTED state; it returns false when there is no ConnectivityManager, no entries, or
     * nothing connected.
     */
    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Channels 1 and 2 schedule an interstitial on the main looper after delay milliseconds; any
     * other channel is only logged, so nothing is shown.
     */
    public static void SetAdd(final int channel, final int position, final int delay) {
        Log.e("广告来了", "chanel==" + channel);
        Log.e("广告来了", "position==" + position);
        if (channel == 1 || channel == 2) {
            Log.e("vivo插屏广告来了", "==");
            // The choice of interstitial type is made when the Runnable runs, not when the call is
            // made, so MobAdManager flags read at that moment decide.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterstitialAd(position);
                }
            }, delay);
        } else {
            Log.e("没有广告", "==" + channel);
        }
    }

    /**
     * Maps the Lua position to the SDK's ad position: 1 gives 0, 2 gives 1, 3 gives 2, and any
     * other value keeps 0; only the plain interstitial branch uses the result.
     */
    private static void setInterstitialAd(int position) {
        int adPosition = 0;
        switch (position) {
            case 1:
                break;
            case 2:
                adPosition = 1;
                break;
            case 3:
                adPosition = 2;
                break;
        }
        // 是否使用激励视频做插屏
        if (MobAdManager.getInstance().useVideoInterstitial()) {
            playVideo2();
        } else if (MobAdManager.getInstance().useNativeInterstitial()) {// 是否使用模板做插屏
            initRealyNativeInterstitial();
        } else {// 插屏
            initInterstitialView(adPosition);
        }

    }

    /**
     * Builds a new interstitial on every call and overwrites mInterstitialAd, so onResume forwards
     * only to the latest one; the ad is shown from onADReceive as soon as it loads.
     */
    private static void initInterstitialView(int adPosition) {
        mInterstitialAd = InterstitialAdFactory.getInterstitialAd(context, new InterstitialAdListener() {
            @Override
            public void onADReceive() {
                LogUtil.d("onAdReady");
                // Reads the static field, which by this time holds the ad assigned by the factory
                // call below.
                mInterstitialAd.showAd();
            }

            @Override
            public void onNoAD(AdError e) {
                LogUtil.d("onNoAD");
                LogUtil.d("onAdFailed:errMsg=" + (e != null ? e.getErrorMsg() : ""));
            }

            @Override
            public void onADOpened() {
                LogUtil.d("onAdShow");
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClicked() {
                LogUtil.d("onAdClick");
            }

            @Override
            public void onADClosed() {
                LogUtil.d("onAdClose");
            }

            @Override
            public void onLoadLowPriorityFail() {
                LogUtil.d("onLoadLowPriorityFail");
            }
        }, adPosition, false, true);
        mInterstitialAd.loadAd();
        LogUtil.d("mInterstitialAd.loadAd");
    }


    /**
     * 使用模板做插屏
     */
    private static void initRealyNativeInterstitial() {
        LogUtil.i("initRealyNativeInterstitial:loadAD");
        // Whichever onADLoaded overload the SDK calls decides the dialog: a data ref goes to the
        // native dialog, while a plain view or template ref goes to the view dialog; each dialog
        // gets the no-op dismissListener.
        NativeAdFactory.getNativeAd(context, new NativeListener() {
            @Override
            public void onADLoaded(NativeADDataRef ref) {
                DialogHelper.createNativeDialog(context, ref);
                DialogHelper.showNativeDialog(dismissListener);
                LogUtil.i("initRealyNativeInterstitial:" + ref);
            }

            @Override
            public void onADLoaded(View view) {
                DialogHelper.createNativeViewDialog(context, view);
                DialogHelper.showNativeViewDialog(dismissListener);
                LogUtil.i("initRealyNativeInterstitial:" + view);
            }

            @Override
            public void onADLoaded(NativeTempletAdViewRef ref) {
                DialogHelper.createNativeViewDialog(context, ref);
                DialogHelper.showNativeViewDialog(dismissListener);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onNoAD(AdError error) {
                LogUtil.i("initRealyNativeInterstitial error:" + error);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onLoadLowPriorityFail() {
                LogUtil.i("initRealyNativeInterstitial onLoadLowPriorityFail:");
            }
        }).loadAD();
    }

    /**
     * Posts banner creation to the UI thread, because initBannerAd and its listeners add views to
     * the window.
     */
    public static void channelBannerAd() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBannerAd();
            }
        });

    }

    private static void initBannerAd() {
        // The banner goes into the Activity's content FrameLayout, centered at the bottom; the
        // same params object is reused by both listeners' onCreate.
        mFrameLayout = context.getWindow().getDecorView().findViewById(android.R.id.content);
        mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mLayoutParams.setMargins(350, 0, 400, 0);

        // 判断是否使用自渲染sdk
        if (MobAdManager.getInstance().useNativeBanner()) {
            mSDKBanner = BannerAdFactory.getNativeBannerAd(context,1, nativiBannerAdListener);
        } else {
            mSDKBanner = BannerAdFactory.getBannerAd(context, bannerAdListener, false);
        }
        mSDKBanner.setRefresh(30);
    }

    private static DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };

    /**
     * onCreate detaches the ad view from any earlier parent before adding it, because Android's
     * addView throws IllegalStateException for a view that already has a parent.
     */
    private static BannerAdListener nativiBannerAdListener = new BannerAdListener() {
        @Override
        public void onCreate() {
            LogUtil.d("onCreate: ");
            mBannerView = mSDKBanner.getAdView();
            if (mBannerView != null) {
                if (mBannerView.getParent()!=null) {
                    ViewGroup viewGroup=(ViewGroup) mBannerView.getParent();
                    if(viewGroup!=null){
                        viewGroup.removeView(mBannerView);
                    }
                }
                mFrameLayout.addView(mBannerView, mLayoutParams);
            }
        }

        @Override
        public void onAdReady() {
            LogUtil.d("onAdReady");
        }

        @Override
        public void onAdShow() {
            LogUtil.d("onAdShow");
        }

        @Override
        public void onAdFailed(String error) {
            LogUtil.d("reason: " + error);
        }

        @Override
        public void onAdClick() {
            LogUtil.d("onAdClick");
        }

        @Override
        public void onAdClose() {
            LogUtil.d("onAdClosed");
        }

        @Override
        public void onLoadLowPriorityFail() {
            // Destroys the native banner and replaces mSDKBanner with a standard banner, so later
            // onCreate events arrive through bannerAdListener and can set needAddBanner.
            if (mSDKBanner != null) {
                mSDKBanner.destroyAd();
            }
            mSDKBanner = BannerAdFactory.getBannerAd(context,bannerAdListener, false);
        }
    };

    /**
     * Unlike the native listener, onCreate sets needAddBanner, so this banner is re-attached
     * whenever focus returns.
     */
    private static BannerAdListener bannerAdListener = new BannerAdListener() {

        @Override
        public void onCreate() {
            LogUtil.d("onCreate: ");
            mBannerView = mSDKBanner.getAdView();
            if (mBannerView != null) {
                needAddBanner = true;
                ViewGroup viewGroup = (ViewGroup) mBannerView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mBannerView);
                }
                mFrameLayout.addView(mBannerView, mLayoutParams);
            }
        }

        @Override
        public void onAdReady() {
            LogUtil.d("onAdReady");
        }

        @Override
        public void onAdShow() {
            LogUtil.d("onAdShow");
        }

        @Override
        public void onAdFailed(String error) {
            LogUtil.d("reason: " + error);
        }

        @Override
        public void onAdClick() {
            LogUtil.d("onAdClick");
        }

        @Override
        public void onAdClose() {
            LogUtil.d("onAdClosed");
        }

        @Override
        public void onLoadLowPriorityFail() {
            LogUtil.d("onLoadLowPriorityFail: ");
        }
    };

    /**
     * Tears down in this order: destroy the SDK banner, remove its view on the UI thread, then
     * clear needAddBanner so later focus changes do not add the view back.
     */
    public static void channelBannerAdDestroy() {
        if (mSDKBanner != null) {
            mSDKBanner.destroyAd();
        }
        onDestroy();
        needAddBanner = false;
    }

    /**
     * Does nothing when no banner view was ever created; the removal runs on the UI thread, and
     * mBannerView keeps its reference afterwards.
     */
    private static void onDestroy() {
        Log.i(TAG, "on banner destrory");
        if (mBannerView == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrameLayout.removeView(mBannerView);
            }
        });

    }

    /**
     * Stores the event id and Lua handle before starting payment, because mVivoPayCallback reads
     * both fields when the result arrives.
     */
    public static void LanrorioBuy(int EventId, int LuaCallFunc) {
        isNetworkAvalible(context);
        eventId = EventId;
        luaCallFunc = LuaCallFunc;
        vivoPay();
    }

    /**
     * Only logs its arguments; the payment callback calls it with 101, eventId, 1, 3 on every path
     * that is not a success.
     */
    public static void statisticsEvent(final int eventType, final int propsId, final int amount, final int payWay) {
        LogUtil.i("eventType=" + eventType + " propsId=" + propsId + " amount=" + amount + " eventId=" + payWay);

    }

    private static void vivoPay() {
        Log.e("vivoPay", "vivoPay:");
        payv2();
    }

    private static VivoPayInfo mVivoPayInfo;

    /**
     * Builds the pay info from getOrderBean, which reads the current eventId, and hands it to
     * VivoUnionHelper.payV2 with the shared callback.
     */
    private static void payv2() {
        VivoPayInfo payInfo = VivoSign.createPayInfo("", getOrderBean());
        VivoUnionHelper.payV2(context, payInfo, mVivoPayCallback);
    }

    /**
     * Result 0 shows a toast, reports the trans number as complete, then passes eventId as a
     * string to the stored Lua handle on the GL thread and releases the handle; -1 (cancel), -100
     * (unknown state) and any other code only show a toast and log, and they leave luaCallFunc
     * neither called nor released.
     */
    private static VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo resultMsg) {
            if (resultCode == 0) {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                VivoUnionHelper.reportOrderComplete(resultMsg.getTransNo());
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("666656565", "5565:");
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallFunc, String.valueOf(eventId));
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallFunc);
                    }
                });
                Log.i(TAG, "sendCompleteOrderNotification: " + resultMsg.getTransNo());
            } else if (resultCode == -1) {
                Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
                statisticsEvent(101, eventId, 1, 3);
            } else if (resultCode == -100) {
                Toast.makeText(context, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
                statisticsEvent(101, eventId, 1, 3);

            } else {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                statisticsEvent(101, eventId, 1, 3);
            }
        }
    };

    public static OrderBean getOrderBean() {
        // A random UUID with its dashes removed gives a 32-character hex order number, so each
        // attempt gets a new one even for the same product.
        String orderNumber = UUID.randomUUID().toString().replaceAll("-", "");
        // The price and name come from the tables at eventId, and the description reuses the name;
        // for example, eventId 1 gives amount "600" with the first product name.
        String money = amounts[eventId];
        String productName = vivoevens[eventId];
        String productDesc = vivoevens[eventId];
        return new OrderBean(orderNumber,
                "cpOrderNumber2",
                "http://203.0.113.10:8051/vcoin/notifyStubAction",
                money,
                productName,
                productDesc,
                getRoleInfoBean());
    }

    /**
     * Fills all seven role fields with the same constant text.
     */
    public static RoleInfoBean getRoleInfoBean() {
        return new RoleInfoBean(
                "单机通用",
                "单机通用",
                "单机通用",
                "单机通用",
                "单机通用",
                "单机通用",
                "单机通用");
    }

    /**
     * Posts to the main looper, so it can be called from any thread; the dialog cannot be
     * cancelled and closes only through its ok button.
     */
    protected static void showPayResultOffLine(final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(result);
                builder.setTitle("支付结果");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    private static void Pay(HashMap<String, String> payCode, int EventType, int Event) {
        Log.e("xxx", "Pay:" + EventType);
    }

    /**
     * Opens the SDK exit dialog on the UI thread; confirming ends the process through
     * miguExitGame, and cancelling leaves the game running.
     */
    public static void ExitGame() {
        Log.e("VivoExitGame", "退出游戏:");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(context, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        miguExitGame();
                    }

                    @Override
                    public void onExitCancel() {
                    }
                });
            }
        });

    }

    /**
     * Finishes the Activity and then System.exit(0) ends the whole process, so nothing after this
     * call runs.
     */
    public static void miguExitGame() {
        Log.e("exit666", "退出游戏:");
        context.finish();
        System.exit(0);
    }

    public static void Exit() {
        Log.e("exit", "退出游戏:");
    }

    public static void MoreGame() {

    }

    /**
     * functionId is stored for every channel, but only channel 1 plays a video, on the UI thread;
     * for other channels no result is ever sent to fId.
     */
    public static void SetNewAdd(int channel, int position, int fId) {
        Log.e(TAG, "SetNewAdd==chanel：" + channel + " position:" + position + " fId:" + fId);
        functionId = fId;

        if (channel == 1) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            });
        }
    }

    /**
     * Each Get* method follows one pattern: on the GL thread it passes a string to the handle and
     * releases the handle, so each handle receives exactly one answer; most pass a
     * CmgameApplication switch field, while GetPushAns and GetPushId pass the fixed strings "3"
     * and "1".
     */
    public static void GetSwitch(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetSwitch:" + CmgameApplication.switchStatus);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, CmgameApplication.switchStatus);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    public static void GetDoubleBeginSwt(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetDoubleBeginSwt:" + CmgameApplication.switchDoubleStatus);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, CmgameApplication.switchDoubleStatus);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    public static void GetBeginPianSwt(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetBeginPianSwt:" + CmgameApplication.switchCheatStatus);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, CmgameApplication.switchCheatStatus);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    public static void GetPushAns(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetPushAns:");
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, "3");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    public static void GetPushId(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetPushId:");
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, "1");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    public static void GetPushSwitch(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetPushSwitch:");
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, CmgameApplication.switchPushStatus);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    public static void GetAdSwt(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetAdSwt:" + CmgameApplication.adSwitchStatus);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, CmgameApplication.adSwitchStatus);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    public static void GetAdTableSwt(final int fId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetAdTableSwt:" + CmgameApplication.adTableStatus);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, CmgameApplication.adTableStatus);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    /**
     * Compares the saved timestamp with now through PreferenceHelper.isSameData and then saves
     * now, so only the first call on a new day returns "1"; a second call on the same day returns
     * "0". The check runs on the calling thread, and only the Lua callback is queued.
     */
    public static void SetNextDay(final int fId) {
        long nowTime = System.currentTimeMillis();
        long oldTime = PreferenceHelper.getTimeMillis(context);
        boolean flag = PreferenceHelper.isSameData(oldTime, nowTime);
        PreferenceHelper.setTimeMillis(context, nowTime);
        final String result;
        if (flag) {
            result = "0";
        } else {
            result = "1";
        }
        Log.d(TAG, "SetNextDay nowTime:" + nowTime + " oldTime:" + oldTime);
        Log.d(TAG, "SetNextDay:" + result);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "SetNextDay:" + result);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, result);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    /**
     * Preloads the rewarded video so that a later SetNewAdd finds it ready; without this,
     * playVideo answers "0" and starts loading instead.
     */
    public static void LoadNewAdd() {
        Log.e(TAG, "LoadNewAdd");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initVideo();
                // 是否使用激励视频做插屏
                if (MobAdManager.getInstance().useVideoInterstitial()) {
                    initVideo2();
                }

            }
        });

    }

    /**
     * Every call replaces mRewardVideoAd; each ending callback (error, close, complete) reports to
     * Lua and then reloads, so an ad is ready for the next request.
     */
    private static void initVideo() {
        mRewardVideoAd = RewardVideoFactory.getRewardVideoAd(context, new RewardVideoListener() {

            @Override
            public void onError(AdError error) {
                LogUtil.d("AdError:  " + error);
            }

            @Override
            public void onAdClose() {
                LogUtil.d("onAdClose");
            }

            @Override
            public void onVideoError(String msg) {
                LogUtil.d("onVideoError");
                // Error sends "1" at once when focused; otherwise it overwrites any pending
                // callData with "1".
                if (hasFocus) {
                    callLuaVideo(functionId, "1");
                } else {
                    needCall = true;
                    callData = "1";
                }
                loadVideo();
            }

            @Override
            public void onVideoClose(long playPercent) {
                LogUtil.d("onVideoClose");
                // Close never overwrites a result that is already pending; for example, completing
                // without focus stores "2", and the close that follows keeps "2" instead of
                // changing it to "1".
                if (hasFocus) {
                    callLuaVideo(functionId, "1");
                } else if (!needCall) {
                    needCall = true;
                    callData = "1";
                }
                loadVideo();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d("onVideoComplete");
                // Complete reports "2", the only value that means the video was watched to the
                // end.
                if (hasFocus) {
                    callLuaVideo(functionId, "2");
                } else {
                    needCall = true;
                    callData = "2";
                }
                loadVideo();
            }

            @Override
            public void onAdClick() {
                LogUtil.d("onAdClick");
            }

            @Override
            public void onAdExpose() {
                LogUtil.d("onAdExpose");
            }

            @Override
            public void onAdShow() {
                LogUtil.d("onAdShow");
            }

            @Override
            public void onAdLoad() {
                LogUtil.d("请求视频广告成功");
            }

            @Override
            public void onReward() {
                LogUtil.d("给用户发放奖励");
            }

            @Override
            public void onLoadLowPriorityFail() {
                LogUtil.d("onLoadLowPriorityFail");
            }
        });
        mRewardVideoAd.loadAd(3000L);
    }


    /**
     * The Lua call is queued on the GL thread, where the Lua bridge runs, and the handle is
     * released right after, so each deferred or immediate send uses it once.
     */
    private static void callLuaVideo(final int fId, final String data) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "callLuaVideo:" + data);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(fId, data);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(fId);
            }
        });
    }

    /**
     * Reloads the existing ad, or creates one through initVideo if LoadNewAdd never ran.
     */
    private static void loadVideo() {

        if (mRewardVideoAd != null) {
            LogUtil.d("请求加载视频广告");
            mRewardVideoAd.loadAd(3000L);
        } else {
            Log.d(TAG, "未初始化!");
            initVideo();
        }

    }

    /**
     * When no ad is ready, it starts a load and answers "0" at once so Lua does not wait; when one
     * is ready, it shows the ad and the listener sends "1" or "2" later.
     */
    private static void playVideo() {
        if (mRewardVideoAd == null || !mRewardVideoAd.isReady()) {
            loadVideo();
            callLuaVideo(functionId, "0");
        } else {
            mRewardVideoAd.showAd(context);
            Log.d(TAG, "播放视频广告.");
        }
    }

    /**
     * Meant to run from the Activity's onResume: it sends any deferred video result and forwards
     * resume to the current interstitial.
     */
    public static void onResume() {
        resumeIfHasFocus();

        if (mInterstitialAd != null) {
            mInterstitialAd.onResume();
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // The parameter hides the field, so the class name is needed to update the static flag.
        CallMethod.hasFocus = hasFocus;
        resumeIfHasFocus();
    }

    public static void printLog(String logStr) {
        Log.i(TAG, "********" + logStr + "********");
    }

    // 获得焦点后补发视频回调，并重新挂上横幅
    private static void resumeIfHasFocus() {
        if (hasFocus) {
            // needCall is cleared right after queuing, so a later resume or focus change does not
            // send the same result twice.
            if (needCall) {
                callLuaVideo(functionId, callData);
                needCall = false;
            }

            // Looks up the content frame again and builds fresh params with the same bottom-center
            // gravity and margins as initBannerAd; the view is detached from any parent first,
            // which prevents the IllegalStateException from addView.
            if (needAddBanner) {
                FrameLayout.LayoutParams mLayoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER;
                mLayoutParams2.setMargins(350, 0, 400, 0);
                mFrameLayout = context.getWindow().getDecorView().findViewById(android.R.id.content);

                if (mBannerView != null) {

                    ViewGroup viewGroup = (ViewGroup) mBannerView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(mBannerView);
                    }
                    mFrameLayout.addView(mBannerView, mLayoutParams2);
                }
            }
        }
    }

    public static String callback() {
        return "33333";
    }

    /**
     * Instance method; it releases the primary video and throws NullPointerException if that video
     * was never created.
     */
    private void destroyVideo() {
        mRewardVideoAd.destroyAd();
        Log.d(TAG, "释放视频广告资源.");
    }

    /**
     * Used only when videos stand in for interstitials: each ending callback just reloads
     * mRewardVideoAd2 and reports nothing to Lua.
     */
    private static void initVideo2() {
        mRewardVideoAd2 = RewardVideoFactory.getRewardVideoAd(context, new RewardVideoListener() {

            @Override
            public void onError(AdError error) {
                LogUtil.d("AdError2:  " + error);
            }

            @Override
            public void onAdClose() {
                LogUtil.d("onAdClose2");
            }

            @Override
            public void onVideoError(String msg) {
                LogUtil.d("onVideoError2");
                loadVideo2();
            }

            @Override
            public void onVideoClose(long playPercent) {
                LogUtil.d("onVideoClose2");
                loadVideo2();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d("onVideoComplete2");
                loadVideo2();
            }

            @Override
            public void onAdClick() {
                LogUtil.d("onAdClick2");
            }

            @Override
            public void onAdExpose() {
                LogUtil.d("onAdExpose2");
            }

            @Override
            public void onAdShow() {
                LogUtil.d("onAdShow2");
            }

            @Override
            public void onAdLoad() {
                LogUtil.d("请求视频广告成功2");
            }

            @Override
            public void onReward() {
                LogUtil.d("给用户发放奖励2");
            }

            @Override
            public void onLoadLowPriorityFail() {
                LogUtil.d("onLoadLowPriorityFail2");
            }
        });
        mRewardVideoAd2.loadAd(3000L);
    }

    private static void loadVideo2() {

        if (mRewardVideoAd2 != null) {
            LogUtil.d("请求加载视频广告2");
            mRewardVideoAd2.loadAd(3000L);
        } else {
            Log.d(TAG, "未初始化!2");
            initVideo2();
        }

    }

    /**
     * When the second ad is not ready, it only starts a load, so nothing is shown for this
     * request.
     */
    private static void playVideo2() {
        if (mRewardVideoAd2 == null || !mRewardVideoAd2.isReady()) {
            loadVideo2();
        } else {
            mRewardVideoAd2.showAd(context);
            Log.d(TAG, "播放视频广告2.");
        }
    }
}
