/*
 * Carries an audio track that was removed, together with a time value; with Gson the two fields
 * are named "track" and "time".
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;

import com.google.gson.annotations.SerializedName;

public class AudioRemovedEvent extends BitmovinPlayerEvent {
    @SerializedName("track")
    private AudioTrack audioTrack;

    @SerializedName("time")
    private double time;

    public AudioRemovedEvent(AudioTrack audioTrack, double time) {
        this.audioTrack = audioTrack;
        this.time = time;
    }

    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    public double getTime() {
        return time;
    }
}
