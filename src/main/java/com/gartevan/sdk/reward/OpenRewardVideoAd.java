/*
 * Loads one reward video by posting a JSON request, built from app, device and screen data plus
 * the slot id, through AdRequestManager. It parses the reply into OPAdModel and keeps the first
 * ad's first meta group, sorting that ad's tracking beans into a TrackInfo and a DownloadInfo.
 * isReady holds once all three are set, and showAd then starts APIRewardVideoActivity with them as
 * intent extras. Every outcome, at load or during playback, passes through eventListener.
 * eventListener forwards to the app listener, reports to EventTracker and, on error, tells the
 * low-priority listener so a wrapper can fall back. A show before a successful load only logs.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.gartevan.sdk.activity.APIRewardVideoActivity;
import com.gartevan.sdk.common.JsonUtil;
import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.DeviceInfo;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.data.NetworkUtil;
import com.gartevan.sdk.model.AdTrackingBean;
import com.gartevan.sdk.model.DownloadInfo;
import com.gartevan.sdk.model.MetaGroupBean;
import com.gartevan.sdk.model.OPAdModel;
import com.gartevan.sdk.model.TrackInfo;
import com.gartevan.sdk.net.AdRequestManager;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpenRewardVideoAd implements RewardVideoAdRef {
    /**
     * Used for the request body, the package name and to start the video activity. The activity
     * passed to showAd is never read.
     */
    private Activity activity;
    private LowPriorityAdListener lowPriorityListener;
    private String slotId;
    // 广告
    private MetaGroupBean metaGroup;
    /**
     * May be null; every forward in eventListener checks it first.
     */
    private RewardVideoListener listener;
    private DownloadInfo downloadInfo;
    private TrackInfo trackInfo;
    /**
     * Single dispatcher used both by the load callbacks below and, through a static setter, by
     * APIRewardVideoActivity, so load and playback events are forwarded and reported the same way.
     */
    private RewardVideoListener eventListener = new RewardVideoListener() {
        @Override
        public void onError(AdError code) {
            if (listener != null) {
                // Keeps the original error code and appends the source tag to the message, e.g.
                // message "timeout" becomes "timeoutOPENGadPlugin".
                listener.onError(new AdError(code.getErrorCode(), code.getErrorMsg() + "OPENGadPlugin"));
            }
            // Any onError call, from loading or from the activity holding this listener, triggers
            // the fallback.
            if (lowPriorityListener != null) {
                lowPriorityListener.onLoadFail();
            }
            EventTracker.getInstance().report("OPENGadPlugin",
                    "1", "2", slotId);
        }

        @Override
        public void onLoadLowPriorityFail() {

        }

        @Override
        public void onAdLoad() {
            if (listener != null) {
                listener.onAdLoad();
            }
            EventTracker.getInstance().report("OPENGadPlugin",
                    "1", "1", slotId);
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
            EventTracker.getInstance().report("OPENGadPlugin",
                    "2", "1", slotId);
        }

        @Override
        public void onAdExpose() {
            if(null != listener){
                listener.onAdExpose();
            }
            EventTracker.getInstance().report("OPENGadPlugin",
                    "4", "1", slotId);
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
            EventTracker.getInstance().report("OPENGadPlugin",
                    "3", "0", slotId);
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
            EventTracker.getInstance().report("OPENGadPlugin",
                    "6","1",slotId);
        }

        @Override
        public void onVideoError(String msg) {
            if (listener != null) {
                listener.onVideoError(msg);
            }
        }

        @Override
        public void onVideoClose(long rewardTime) {
            if (listener != null) {
                listener.onVideoClose(rewardTime);
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onReward() {
            if (listener != null) {
                listener.onReward();
            }
            EventTracker.getInstance().report("OPENGadPlugin",
                    "5",
                    "1",
                    slotId);
        }
    };

    public OpenRewardVideoAd(Activity activity, String slotId, RewardVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.slotId = slotId;
    }

    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener listener) {
        lowPriorityListener = listener;
    }

    @Override
    public void loadAd() {
        // Passes 5000 as the timeout when the caller gives none.
        loadAd(5000);
    }

    @Override
    public void loadAd(long timeoutMillis) {
        // Fields from an earlier successful load are not cleared here. After a failed reload,
        // isReady still reports the previous ad.
        AdRequestManager.getInstance().request(new AdRequestManager.AdRequestCallback() {
            @Override
            public void onFailure(String msg) {
                // A transport failure becomes code 91107. An empty body becomes 91108, and a body
                // without a usable ad becomes 91109.
                eventListener.onError(new AdError(91107, msg));
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.i("op onSuccess=" + response);
                if(TextUtils.isEmpty(response)){
                    eventListener.onError(new AdError(91108,"no ad!"));
                    return;
                }
                OPAdModel model = JsonUtil.fromJson(response, OPAdModel.class);
                // Checked in order so each later call cannot meet a null. For example, error_code
                // 0 with an empty ads list stops at the size check with 91109.
                if (null == model || model.getError_code() != 0 || null == model.getAds()
                        || model.getAds().size() < 1 || null == model.getAds().get(0).getMeta_group()
                        || model.getAds().get(0).getMeta_group().size() < 1) {
                    eventListener.onError(new AdError(91109, "无广告数据!"));
                    return;
                }
                // Only the first ad and its first meta group are used; any others in the reply are
                // ignored.
                MetaGroupBean group = model.getAds().get(0).getMeta_group().get(0);
                List<AdTrackingBean> trackBeans = model.getAds().get(0).getAd_tracking();
                // The ad also needs a non-empty video field and at least one tracking bean, or it
                // is treated as no data.
                if (null == group || TextUtils.isEmpty(group.getVideo())
                        || null == trackBeans || trackBeans.size() < 1) {
                    eventListener.onError(new AdError(91109, "无广告数据!"));
                    return;
                }
                // isReady needs all three fields, and they are assigned only after validation
                // passes.
                metaGroup = group;
                downloadInfo = new DownloadInfo();
                // The download URL is the meta group's click URL.
                downloadInfo.setDownUrl(metaGroup.getClk_url());
                trackInfo = new TrackInfo();
                // Each bean is sorted by its tracking_event name. Impression, click and video
                // events fill TrackInfo, while download, install and ACTIVE_END fill DownloadInfo.
                // Unlisted names are dropped, and a repeated name calls the same setter again.
                for (AdTrackingBean bean : trackBeans) {
                    if ("AD_IMPRESSION".equals(bean.getTracking_event())) {
                        trackInfo.setImpressionBean(bean);
                        continue;
                    }
                    if ("AD_CLICK".equals(bean.getTracking_event())) {
                        trackInfo.setClickBean(bean);
                        continue;
                    }
                    if ("DOWN_LOAD_START".equals(bean.getTracking_event())) {
                        downloadInfo.setDownStartBean(bean);
                        continue;
                    }
                    if ("DOWN_LOAD_END".equals(bean.getTracking_event())) {
                        downloadInfo.setDownEndBean(bean);
                        continue;
                    }
                    if ("INSTALL_START".equals(bean.getTracking_event())) {
                        downloadInfo.setInstallStartBean(bean);
                        continue;
                    }
                    if ("INSTALL_END".equals(bean.getTracking_event())) {
                        downloadInfo.setInstallEndBean(bean);
                        continue;
                    }
                    if ("VIDEO_AD_START".equals(bean.getTracking_event())) {
                        trackInfo.setVideoStartBean(bean);
                        continue;
                    }
                    if ("VIDEO_AD_END".equals(bean.getTracking_event())) {
                        trackInfo.setVideoEndBean(bean);
                        continue;
                    }
                    if ("VIDEO_AD_PLAY".equals(bean.getTracking_event())) {
                        trackInfo.setVideoPlayBean(bean);
                        continue;
                    }
                    if ("VIDEO_AD_CLOSE".equals(bean.getTracking_event())) {
                        trackInfo.setVideoCloseBean(bean);
                        continue;
                    }
                    if ("ACTIVE_END".equals(bean.getTracking_event())) {
                        downloadInfo.setActiveBean(bean);
                    }
                }
                // Signalled only after all tracking beans are sorted, so a listener reacting to
                // onAdLoad sees isReady true.
                eventListener.onAdLoad();
            }
        }, "https://ads.example/b/ads", buildRequestBody(), timeoutMillis);
    }
    public void launchRewardActivity() {
        // Guard matches isReady; without a loaded ad the show only writes a log line.
        if (null != metaGroup && null != downloadInfo && null != trackInfo) {
            // The intent targets the application context and carries FLAG_ACTIVITY_NEW_TASK, so
            // the video runs as a new task.
            Intent intent = new Intent(activity.getApplicationContext(), APIRewardVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The three loaded objects travel as extras under these keys, so their types must be
            // Serializable or Parcelable for putExtra to accept them.
            intent.putExtra("extra_meta", metaGroup);
            intent.putExtra("extra_download", downloadInfo);
            intent.putExtra("extra_track", trackInfo);
            // Set on the activity class rather than in the intent, so playback callbacks reach
            // this instance's eventListener.
            APIRewardVideoActivity.setRewardListener(eventListener);
            activity.startActivity(intent);
        } else {
            LogUtil.e("not ready!");
        }
    }
    @Override
    public void showAd(Activity activity) {
        launchRewardActivity();
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public boolean isReady() {
        return null != downloadInfo && null != trackInfo && null != metaGroup;
    }

    @Override
    public int getRewardScene() {
        // Always reports no reward scene for this source.
        return REWARD_SCENE_NO;
    }

    @Override
    public RewardVideoListener getListener() {
        return listener;
    }

    @Override
    public VActivityBridge getActivityBridge() {
        return null;
    }

    /**
     * Builds the request JSON: api_version 3.1, the app's package name, a device object and one
     * adslots entry with the slot id. The device object holds identifiers, connection type and
     * screen pixels. The same size object is put under both the device and the slot.
     */
    private String buildRequestBody() {
        JSONObject jsonObject = new JSONObject();
        JSONObject apiObject = new JSONObject();
        JSONObject appObject = new JSONObject();
        JSONObject deviceObject = new JSONObject();
        JSONObject osObject = new JSONObject();
        JSONObject sizeObject = new JSONObject();
        JSONObject slotObject = new JSONObject();
        JSONArray slotArray = new JSONArray();
        try {
            apiObject.put("major", 3);
            apiObject.put("minor", 1);
            appObject.put("app_package_name", activity.getApplication().getPackageName());
            deviceObject.put("os", "ANDROID");
            // The OS version sent is fixed at 6.0 and not read from the device.
            osObject.put("major", 6);
            osObject.put("minor", 0);
            deviceObject.put("os_version", osObject);
            deviceObject.put("imei", DeviceInfo.getImei(activity));
            deviceObject.put("android_id", DeviceInfo.getAndroidId(activity));
            deviceObject.put("ip", DeviceInfo.getIp(activity));
            deviceObject.put("vendor", DeviceInfo.getVendor());
            deviceObject.put("model", DeviceInfo.getModel());
            deviceObject.put("connection_type", NetworkUtil.getConnectionType(activity));
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            sizeObject.put("width", dm.widthPixels);
            sizeObject.put("height", dm.heightPixels);
            deviceObject.put("screen_size", sizeObject);
            slotObject.put("id", slotId);
            slotObject.put("screen_size", sizeObject);
            slotArray.put(slotObject);
            jsonObject.put("request_id", DeviceInfo.createRequestId());
            jsonObject.put("api_version", apiObject);
            jsonObject.put("app", appObject);
            jsonObject.put("device", deviceObject);
            jsonObject.put("adslots", slotArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
