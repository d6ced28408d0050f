package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.track.SubtitleTrack;

import json.JsonKey;

/**
 * Carries the available subtitle tracks. The array is stored and returned as given, without
 * copying.
 */
public class GetAvailableSubtitlesEvent extends BitmovinPlayerEvent {

    @JsonKey("subtitleTracks")
    private SubtitleTrack[] subtitleTracks;

    public GetAvailableSubtitlesEvent(SubtitleTrack[] subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }

    public SubtitleTrack[] getSubtitleTracks() {
        return subtitleTracks;
    }
}
