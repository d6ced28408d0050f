package nl.norvovo.mobile.presentation.ui.player.components.cast.model;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

/**
 * Custom CastMessage to hide/show subtitles controls in receiver app
 */
public final class CastMessageSubtitlesControls extends CastMessage {
    public static final int $stable = 0;

    public CastMessageSubtitlesControls(boolean show) {
        // The payload is a single entry: true asks the receiver to show subtitles controls, false
        // to hide them.
        super("subtitles_controls", MapsKt.mapOf(TuplesKt.to("show", show)));
    }
}
