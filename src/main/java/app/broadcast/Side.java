package app.broadcast;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum Side {

    LEFT,
    RIGHT;

    /**
     * Built once from values(), in declaration order: LEFT, then RIGHT.
     */
    private static final EnumEntries entries = EnumEntriesFactory.createEnumEntries(values());
}
