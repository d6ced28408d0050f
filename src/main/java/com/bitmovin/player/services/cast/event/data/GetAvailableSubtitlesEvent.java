/*
 * Event data that carries an array of subtitle tracks, serialized by Gson under the key
 * subtitleTracks.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.track.SubtitleTrack;

import com.google.gson.annotations.SerializedName;

public class GetAvailableSubtitlesEvent extends BitmovinPlayerEvent {

    @SerializedName("subtitleTracks")
    private SubtitleTrack[] subtitleTracks;

    /**
     * The array is kept by reference, so changes made to it by the caller show through the getter.
     */
    public GetAvailableSubtitlesEvent(SubtitleTrack[] subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }

    public SubtitleTrack[] getSubtitleTracks() {
        return subtitleTracks;
    }
}
