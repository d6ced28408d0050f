/*
 * Two content kinds, video or series, with cached Kotlin entries.
 */
package app.content.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    VIDEO,
    SERIES;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
