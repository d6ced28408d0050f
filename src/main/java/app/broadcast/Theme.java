package app.broadcast;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum Theme {

    DARK,
    LIGHT;

    /**
     * Built once from values(), in declaration order: DARK, then LIGHT.
     */
    private static final EnumEntries entries = EnumEntriesFactory.createEnumEntries(values());
}
