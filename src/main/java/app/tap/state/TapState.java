/*
 * Tap-sequence states: waiting for the first, second or third down event, or resetting on up.
 */
package app.tap.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TapState {
    WAIT_DOWN_1,
    WAIT_DOWN_2,
    WAIT_DOWN_3,
    RESET_ON_UP;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
