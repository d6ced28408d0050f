package com.bitmovin.player.api.event.data;

import serialization.JsonField;

/**
 * Serialized as a single boolean under "stereo".
 */
public class VRStereoChangedEvent extends BitmovinPlayerEvent {
    @JsonField("stereo")
    private boolean stereo;

    public VRStereoChangedEvent(boolean stereo) {
        this.stereo = stereo;
    }

    public boolean isStereo() {
        return stereo;
    }
}
