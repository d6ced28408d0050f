package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.AudioQuality;

import serialization.JsonField;

/**
 * "sourceQuality" holds the previous audio quality and "targetQuality" the new one.
 */
public class AudioQualityChangedEvent extends BitmovinPlayerEvent {
    @JsonField("sourceQuality")
    private AudioQuality oldAudioQuality;
    @JsonField("targetQuality")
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
