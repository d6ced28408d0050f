/*
 * Holds the subtitle track before and after a switch. With Gson, the old track is named
 * "sourceSubtitle" and the new one "targetSubtitle". The constructor takes old first and stores
 * both without checks.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;

import com.google.gson.annotations.SerializedName;

public class SubtitleChangedEvent extends BitmovinPlayerEvent {
    @SerializedName("sourceSubtitle")
    private SubtitleTrack oldSubtitleTrack;
    @SerializedName("targetSubtitle")
    private SubtitleTrack newSubtitleTrack;

    public SubtitleChangedEvent(SubtitleTrack oldSubtitleTrack, SubtitleTrack newSubtitleTrack){
        this.oldSubtitleTrack = oldSubtitleTrack;
        this.newSubtitleTrack = newSubtitleTrack;
    }

    public SubtitleTrack getNewSubtitleTrack() {
        return newSubtitleTrack;
    }

    public SubtitleTrack getOldSubtitleTrack() {
        return oldSubtitleTrack;
    }
}
