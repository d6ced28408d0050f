/*
 * Dark and light themes, with a private Kotlin entries list.
 */
package app.broadcast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Theme {

    DARK,
    LIGHT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
