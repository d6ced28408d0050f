/*
 * Two layout variants, with a private Kotlin entries list.
 */
package app.broadcast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Layout {

    DEFAULT,
    FEATURE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
