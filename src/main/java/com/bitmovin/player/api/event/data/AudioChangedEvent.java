/*
 * Holds the audio track before and after a switch. With Gson, the old track is named "sourceAudio"
 * and the new one "targetAudio". The constructor takes old first and stores either value as given,
 * nulls included.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;

import com.google.gson.annotations.SerializedName;

public class AudioChangedEvent extends BitmovinPlayerEvent {
    @SerializedName("sourceAudio")
    private AudioTrack oldAudioTrack;
    @SerializedName("targetAudio")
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
