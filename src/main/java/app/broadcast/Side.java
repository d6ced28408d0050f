/*
 * Left and right sides, with a private Kotlin entries list.
 */
package app.broadcast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Side {

    LEFT,
    RIGHT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
