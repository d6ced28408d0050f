/*
 * Seekbar interaction state, idle or dragging, with cached Kotlin entries.
 */
package app.seekbar.segment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SeekState {
    IDLE,
    DRAGGING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
