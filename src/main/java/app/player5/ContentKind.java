/*
 * Fixed set of three content kinds, also kept in a private Kotlin EnumEntries list built from
 * values().
 */
package app.player5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentKind {
    VOD,
    EPG,
    NONE;

    private static final EnumEntries<ContentKind> LOOKUP = EnumEntriesKt.enumEntries(values());
}
