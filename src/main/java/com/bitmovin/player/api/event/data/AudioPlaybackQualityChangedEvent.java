/*
 * Pairs the previous and the new AudioQuality for a change in playback quality. With Gson they are
 * named "sourceQuality" and "targetQuality". The constructor takes the old value first and keeps
 * both exactly as passed.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;

import com.google.gson.annotations.SerializedName;

public class AudioPlaybackQualityChangedEvent extends BitmovinPlayerEvent {
    @SerializedName("sourceQuality")
    private AudioQuality oldAudioQuality;
    @SerializedName("targetQuality")
    private AudioQuality newAudioQuality;

    public AudioPlaybackQualityChangedEvent(AudioQuality oldAudioQuality, AudioQuality newAudioQuality) {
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
