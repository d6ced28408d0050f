/*
 * Event data that records an audio quality switch as two ids, the source quality and the target
 * quality. Gson serializes them under the keys sourceQualityId and targetQualityId.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;

import com.google.gson.annotations.SerializedName;

public class RemoteAudioQualityChangedEvent extends BitmovinPlayerEvent {
    @SerializedName("targetQualityId")
    private String targetQualityId;

    @SerializedName("sourceQualityId")
    private String sourceQualityId;

    /**
     * The target id comes first and the source id second; swapping the arguments reverses the
     * reported change.
     */
    public RemoteAudioQualityChangedEvent(String targetQualityId, String sourceQualityId) {
        this.targetQualityId = targetQualityId;
        this.sourceQualityId = sourceQualityId;
    }

    public String getSourceQualityId() {
        return sourceQualityId;
    }

    public String getTargetQualityId() {
        return targetQualityId;
    }
}
