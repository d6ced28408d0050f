/*
 * Builds a cast message of type "subtitles_controls" whose payload map holds the subtitles active
 * and available flags. It also keeps the same two flags as fields, readable through getActive and
 * getAvailable.
 */
package nl.norvovo.mobile.presentation.ui.player.components.cast.model;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

/**
 * Custom CastMessage to notify receiver app of subtitles active/available status
 */
public final class CastMessageSubtitlesStatus extends CastMessage {
    public static final int $stable = 0;

    public CastMessageSubtitlesStatus(boolean active, boolean available) {
        super("subtitles_controls", MapsKt.mapOf(TuplesKt.to("active", active), TuplesKt.to("available", available)));
        // Stored alongside the payload so callers can read the flags without going through the
        // map.
        this.active = active;
        this.available = available;
    }

    private final boolean active;

    private final boolean available;

    public final boolean getActive() {
        return active;
    }

    public final boolean getAvailable() {
        return available;
    }
}
