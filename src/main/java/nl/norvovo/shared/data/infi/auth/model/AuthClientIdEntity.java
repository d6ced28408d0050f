/*
 * Defines two client kinds, each bound to a fixed client id string that getValue returns.
 * getEntries exposes the constants as a Kotlin EnumEntries list, built once from values().
 */
package nl.norvovo.shared.data.infi.auth.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthClientIdEntity {

    MOBILE("YOUR_MOBILE_CLIENT_ID"),
    TV("YOUR_TV_CLIENT_ID");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private AuthClientIdEntity(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
