/*
 * Callbacks for a reward video's loading, playback, completion and closing, plus frequency limits
 * and network problems.
 */
package com.gartevan.vivolibrary.listeners;

import com.vivo.ad.video.VideoAdResponse;

public interface IRewardVideoListener {

    void onAdLoad(VideoAdResponse response);

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoError(String msg);

    void onVideoClose(int closeCode);

    void onVideoCompletion();

    void onFrequency();

    void onNetError(String msg);

}
