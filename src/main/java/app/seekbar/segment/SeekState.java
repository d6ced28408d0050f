package app.seekbar.segment;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum SeekState {
    IDLE,
    DRAGGING;

    /**
     * Holds values() once, since values() returns a new array each call.
     */
    private static final EnumEntries entries = EnumEntriesFactory.createEnumEntries(values());
}
