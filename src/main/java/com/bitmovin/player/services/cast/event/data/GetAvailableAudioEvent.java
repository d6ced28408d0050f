/*
 * Event data that carries an array of audio tracks; Gson reads and writes the array under the key
 * audioTracks.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.track.AudioTrack;

import com.google.gson.annotations.SerializedName;

public class GetAvailableAudioEvent extends BitmovinPlayerEvent {

    @SerializedName("audioTracks")
    private AudioTrack[] audioTracks;

    /**
     * Stores the array reference as given, and the getter returns that same array.
     */
    public GetAvailableAudioEvent(AudioTrack[] audioTracks) {
        this.audioTracks = audioTracks;
    }

    public AudioTrack[] getAudioTracks() {
        return audioTracks;
    }
}
