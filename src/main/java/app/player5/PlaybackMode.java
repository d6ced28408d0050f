/*
 * Fixed set of three playback modes, also kept in a private Kotlin EnumEntries list built from
 * values().
 */
package app.player5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackMode {
    ON_DEMAND,
    EPG,
    LIVE;

    private static final EnumEntries<PlaybackMode> LOOKUP = EnumEntriesKt.enumEntries(values());
}
