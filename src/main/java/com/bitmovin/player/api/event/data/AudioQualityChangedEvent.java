/*
 * Records an audio quality change as an old and a new AudioQuality. With Gson they are named
 * "sourceQuality" and "targetQuality". The constructor's argument order is old first, then new,
 * and neither is checked.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;

import com.google.gson.annotations.SerializedName;

public class AudioQualityChangedEvent extends BitmovinPlayerEvent {
    @SerializedName("sourceQuality")
    private AudioQuality oldAudioQuality;
    @SerializedName("targetQuality")
    private AudioQuality newAudioQuality;

    public AudioQualityChangedEvent(AudioQuality oldAudioQuality, AudioQuality newAudioQuality) {
        this.oldAudioQuality = oldAudioQuality;
        this.newAudioQuality = newAudioQuality;
    }

    public AudioQuality getNewAudioQuality() {
        return newAudioQuality;
    }

    public AudioQuality getOldAudioQuality() {
        return oldAudioQuality;
    }
}
