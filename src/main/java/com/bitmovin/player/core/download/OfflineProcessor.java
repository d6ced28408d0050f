/*
 * Declares the contract for offline content work: reading its options, source configuration and
 * storage use, pausing and resuming it, clearing everything, running it and releasing it.
 */
package com.bitmovin.player.core.download;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;

import z8.I_2;

public interface OfflineProcessor {
    I_2 getOptions();

    OfflineSourceConfig getOfflineSourceConfig();

    long getUsedStorage();

    void suspend();

    void resume();

    void deleteAll();

    /**
     * Callers must handle NoConnectionException, which this method is declared to throw.
     */
    void process(OfflineContentOptions offlineContentOptions) throws NoConnectionException;

    void release();
}
