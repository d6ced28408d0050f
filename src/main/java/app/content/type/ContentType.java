package app.content.type;

import kotlin.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum ContentType {
    VIDEO,
    SERIES;

    /**
     * Holds values() once, since values() returns a new array each call.
     */
    private static final EnumEntries entries = EnumEntriesFactory.createEnumEntries(values());
}
