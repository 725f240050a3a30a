package com.gartevan.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.gartevan.sdk.model.AdTrackingBean;
import com.gartevan.sdk.model.DownloadInfo;
import com.gartevan.sdk.model.MetaGroupBean;
import com.gartevan.sdk.model.TrackInfo;
import com.gartevan.sdk.net.AdRequestManager;
import com.gartevan.sdk.reward.RewardVideoListener;
import com.gartevan.sdk.util.LogUtil;

/**
 * Plays the video of an API reward ad full screen, with its title over it and a close button.
 * Events go to the listener set with setRewardListener before the activity starts; each one sends
 * its tracking URLs.
 */
public class APIRewardVideoActivity extends Activity {
    private static RewardVideoListener rewardListener;

    private MetaGroupBean metaGroup;
    // Travels along with the ad; no download manager reads it in this build.
    private DownloadInfo downloadInfo;
    private TrackInfo trackInfo;
    private VideoView videoView;
    private boolean completed;

    public static void setRewardListener(RewardVideoListener listener) {
        rewardListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metaGroup = (MetaGroupBean) getIntent().getSerializableExtra("extra_meta");
        downloadInfo = (DownloadInfo) getIntent().getSerializableExtra("extra_download");
        trackInfo = (TrackInfo) getIntent().getSerializableExtra("extra_track");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView titleView = new TextView(this);
        titleView.setText(metaGroup.getTitle() + "\n" + metaGroup.getDesc());
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x80000000);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        Button closeButton = new Button(this);
        closeButton.setText("关闭");
        root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // The video view never consumes a tap (before Android 8 it returns false from onTouchEvent),
        // so a tap on the video reaches the root.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardListener.onAdClick();
                track(trackInfo.getClickBean());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(metaGroup.getClk_url())));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                rewardListener.onVideoComplete();
                rewardListener.onReward();
                track(trackInfo.getVideoEndBean());
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                rewardListener.onVideoError("video error what=" + what + " extra=" + extra);
                finish();
                return true;
            }
        });

        videoView.setVideoURI(Uri.parse(metaGroup.getVideo()));
        videoView.start();
        rewardListener.onAdShow();
        rewardListener.onAdExpose();
        track(trackInfo.getImpressionBean());
        track(trackInfo.getVideoStartBean());
        track(trackInfo.getVideoPlayBean());
    }

    // The back key closes the player as its close button does.
    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // After a full view the listener has had onVideoComplete, so only onAdClose follows.
        if (!completed) {
            rewardListener.onVideoClose(videoView.getCurrentPosition());
        }
        rewardListener.onAdClose();
        track(trackInfo.getVideoCloseBean());
        finish();
    }

    /**
     * Calls each URL of the entry; an event the ad has no entry for sends nothing.
     */
    private void track(AdTrackingBean bean) {
        if (bean == null) {
            return;
        }
        LogUtil.d("track " + bean.getTracking_event());
        for (String url : bean.getTracking_url()) {
            AdRequestManager.getInstance().get(url);
        }
    }
}
