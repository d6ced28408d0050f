/*
 * Names the four corners of a screen as enum constants, and exposes them as a Kotlin entries list
 * through getEntries.
 */
package nl.norvovo.mobile.presentation.ui.kebab.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenCorner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    /**
     * Built once from values(), so getEntries returns the same list on each call, in declaration
     * order.
     */
    private static final EnumEntries<ScreenCorner> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScreenCorner> getEntries() {
        return $ENTRIES;
    }
}
