package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;

import serialization.JsonField;

/**
 * "sourceAudio" holds the previous track and "targetAudio" the newly selected one.
 */
public class AudioChangedEvent extends BitmovinPlayerEvent {
    @JsonField("sourceAudio")
    private AudioTrack oldAudioTrack;
    @JsonField("targetAudio")
    private AudioTrack newAudioTrack;

    public AudioChangedEvent(AudioTrack oldAudioTrack, AudioTrack newAudioTrack) {
        this.oldAudioTrack = oldAudioTrack;
        this.newAudioTrack = newAudioTrack;
    }

    public AudioTrack getNewAudioTrack() {
        return newAudioTrack;
    }

    public AudioTrack getOldAudioTrack() {
        return oldAudioTrack;
    }
}
