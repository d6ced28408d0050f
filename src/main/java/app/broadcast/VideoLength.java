/*
 * Normal and short video lengths, with a private Kotlin entries list.
 */
package app.broadcast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoLength {

    NORMAL,
    SHORT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
