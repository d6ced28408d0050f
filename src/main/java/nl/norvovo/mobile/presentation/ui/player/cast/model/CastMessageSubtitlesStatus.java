package nl.norvovo.mobile.presentation.ui.player.cast.model;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import nl.norvovo.mobile.presentation.ui.player.components.cast.model.CastMessage;

/**
 * @param active whether subtitles are turned on
 * @param available whether subtitles are available
 */
public final class CastMessageSubtitlesStatus extends CastMessage {
    private final boolean active;
    private final boolean available;

    public CastMessageSubtitlesStatus(boolean active, boolean available) {
        // The strings "subtitles_controls", "active" and "available" go to CastMessage as literals;
        // renaming any of them changes what CastMessage receives.
        super("subtitles_controls", MapsKt.mapOf(TuplesKt.to("active", active), TuplesKt.to("available", available)));
        this.active = active;
        this.available = available;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final boolean getAvailable() {
        return this.available;
    }
}
