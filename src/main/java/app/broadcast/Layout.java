package app.broadcast;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum Layout {

    DEFAULT,
    FEATURE;

    /**
     * Built once from values(), in declaration order: DEFAULT, then FEATURE.
     */
    private static final EnumEntries entries = EnumEntriesFactory.createEnumEntries(values());
}
