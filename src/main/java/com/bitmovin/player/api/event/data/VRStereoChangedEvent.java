/*
 * Reports the new stereo state as a single flag, named "stereo" when converted with Gson.
 */
package com.bitmovin.player.api.event.data;

import com.google.gson.annotations.SerializedName;

public class VRStereoChangedEvent extends BitmovinPlayerEvent {
    @SerializedName("stereo")
    private boolean stereo;

    public VRStereoChangedEvent(boolean stereo) {
        this.stereo = stereo;
    }

    public boolean isStereo() {
        return stereo;
    }
}
