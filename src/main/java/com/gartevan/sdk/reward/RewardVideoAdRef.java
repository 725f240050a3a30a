package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;

/**
 * Common handle for every plugin's reward video. Callers load it, check isReady, then show it with
 * an Activity.
 */
public interface RewardVideoAdRef {

    /**
     * Value for no reward scene. The plugin classes in this package all return 0 from
     * getRewardScene.
     */
    int REWARD_SCENE_NO = 0;
    /**
     * 奖励视频播放完成
     */
    int REWARD_SCENE_PLAY_COMPLETE = 1;
    /**
     * 安装完成提供的奖励
     */
    int REWARD_SCENE_INSTALL_COMPLETE = 2;
    /**
     * 启动应用的奖励场景
     */
    int REWARD_SCENE_LAUNCH_APP = 3;

    /**
     * 设置低优先级广告加载监听
     */
    void setLoadLowPriorityListener(LowPriorityAdListener lowPriorityListener);
    /**
     * 加载广告（默认三方广告加载超时时间为5秒）
     */
    void loadAd();

    /**
     * 加载广告
     * @param timeoutMs 广告加载超时时间
     */
    void loadAd(long timeoutMs);
    /**
     * 展示广告
     * 建议展示的时候进行广告是否准备好的判断，并进行相关的处理操作，发行方可自行实现
     * @param activity 调用该方法的activity
     */
    void showAd(Activity activity);

    /**
     * 广告是否准备好展示了
     * @return boolean
     */
    boolean isReady();
    /**
     * 获取结果监听
     */
    RewardVideoListener getListener();

    /**
     * 销毁
     */
    void destroyAd();

    /**
     * 获取Activity桥接
     * @return VActivityBridge
     */
    VActivityBridge getActivityBridge();
    /**
     * 获取当前激励广告的奖励场景
     * @return 奖励场景
     */
    int getRewardScene();
}
