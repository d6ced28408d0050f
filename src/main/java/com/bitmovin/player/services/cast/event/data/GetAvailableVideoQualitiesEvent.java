/*
 * Event data that carries an array of video qualities, serialized by Gson under the key
 * videoQualities.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

import com.google.gson.annotations.SerializedName;

public class GetAvailableVideoQualitiesEvent extends BitmovinPlayerEvent {

    @SerializedName("videoQualities")
    private VideoQuality[] videoQualities;

    /**
     * The array is kept by reference, so changes made to it by the caller show through the getter.
     */
    public GetAvailableVideoQualitiesEvent(VideoQuality[] videoQualities) {
        this.videoQualities = videoQualities;
    }

    public VideoQuality[] getVideoQualities() {
        return videoQualities;
    }
}
