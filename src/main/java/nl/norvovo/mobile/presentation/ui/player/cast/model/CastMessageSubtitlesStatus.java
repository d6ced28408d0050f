package nl.norvovo.mobile.presentation.ui.player.cast.model;

import wh.a_2;

import yb.v_2;

import zb.l0_2;

/**
 * @param active whether subtitles are turned on
 * @param available whether subtitles are available
 */
public final class CastMessageSubtitlesStatus extends a_2 {
    private final boolean active;
    private final boolean available;

    public CastMessageSubtitlesStatus(boolean active, boolean available) {
        // The strings "subtitles_controls", "active" and "available" go to a_2 as literals;
        // renaming any of them changes what a_2 receives.
        super("subtitles_controls", l0_2.i(v_2.a("active", active), v_2.a("available", available)));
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
