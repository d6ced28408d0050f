/*
 * Event data that carries an array of audio qualities, serialized by Gson under the key
 * audioQualities.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;

import com.google.gson.annotations.SerializedName;

public class GetAvailableAudioQualitiesEvent extends BitmovinPlayerEvent {

    @SerializedName("audioQualities")
    private AudioQuality[] audioQualities;

    /**
     * The array is kept by reference, so changes made to it by the caller show through the getter.
     */
    public GetAvailableAudioQualitiesEvent(AudioQuality[] audioQualities) {
        this.audioQualities = audioQualities;
    }

    public AudioQuality[] getAudioQualities() {
        return audioQualities;
    }
}
