package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;

import json.JsonKey;

public class RemoteVideoQualityChangedEvent extends BitmovinPlayerEvent {
    @JsonKey("targetQualityId")
    private String targetQualityId;

    @JsonKey("sourceQualityId")
    private String sourceQualityId;

    /**
     * Takes the target quality id first, then the source. Swapping the arguments silently reverses
     * the reported change.
     */
    public RemoteVideoQualityChangedEvent(String targetQualityId, String sourceQualityId) {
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
