/*
 * Looks up the numeric id of an offline entry. The result is -1 when the entry does not implement
 * OfflineEntryWithId.
 */
package com.bitmovin.player.core.download;

import L1.N_2;

import com.bitmovin.player.core.offlinedata.OfflineEntryWithId;

public final class OfflineEntryIds {
    public static final int getEntryId(N_2 entry) {
        return resolveEntryId(entry);
    }

    private static final int resolveEntryId(N_2 entry) {
        // A null entry fails the instanceof test, so it also ends up as -1.
        OfflineEntryWithId offlineEntryWithId = entry instanceof OfflineEntryWithId ?
                (OfflineEntryWithId) entry : null;
        return offlineEntryWithId != null ? offlineEntryWithId.getId() : -1;
    }
}
