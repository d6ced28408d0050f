/*
 * Records a video quality change as an old and a new VideoQuality. With Gson they are named
 * "sourceQuality" and "targetQuality". The constructor's argument order is old first, then new,
 * and neither is checked.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.api.media.video.quality.VideoQuality;

import com.google.gson.annotations.SerializedName;

public class VideoQualityChangedEvent extends BitmovinPlayerEvent {
    @SerializedName("sourceQuality")
    private VideoQuality oldVideoQuality;
    @SerializedName("targetQuality")
    private VideoQuality newVideoQuality;

    public VideoQualityChangedEvent(VideoQuality oldVideoQuality, VideoQuality newVideoQuality) {
        this.oldVideoQuality = oldVideoQuality;
        this.newVideoQuality = newVideoQuality;
    }

    public VideoQuality getNewVideoQuality() {
        return newVideoQuality;
    }

    public VideoQuality getOldVideoQuality() {
        return oldVideoQuality;
    }
}
