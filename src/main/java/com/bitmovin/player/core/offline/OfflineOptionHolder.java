/*
 * Extends the public offline option entry with access to an underlying N_2 entry.
 */
package com.bitmovin.player.core.offline;

import L1.N_2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntry;

public interface OfflineOptionHolder extends OfflineOptionEntry {
    N_2 getOptionEntry();
}
