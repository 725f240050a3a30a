package com.gartevan.sdk.model;

import java.io.Serializable;

/**
 * One creative of an ad: the video to play, the page a tap opens and the text shown over the video.
 */
public class MetaGroupBean implements Serializable {
    private String video;
    private String clk_url;
    private String title;
    private String desc;

    public String getVideo() {
        return video;
    }

    public String getClk_url() {
        return clk_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
