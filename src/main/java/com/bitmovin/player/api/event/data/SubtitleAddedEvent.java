/*
 * Carries a subtitle track that was added; with Gson it is named "subtitle" and is stored as
 * given.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;

import com.google.gson.annotations.SerializedName;

public class SubtitleAddedEvent extends BitmovinPlayerEvent {
    @SerializedName("subtitle")
    private SubtitleTrack subtitleTrack;

    public SubtitleAddedEvent(SubtitleTrack subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    public SubtitleTrack getSubtitleTrack() {
        return subtitleTrack;
    }
}
