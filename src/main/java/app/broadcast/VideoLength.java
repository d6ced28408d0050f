package app.broadcast;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum VideoLength {

    NORMAL,
    SHORT;

    /**
     * Built once from values(), in declaration order: NORMAL, then SHORT.
     */
    private static final EnumEntries entries = EnumEntriesFactory.createEnumEntries(values());
}
