/*
 * Represents a thumbnail option for offline download, built from only an id, a stream key and a
 * state.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.StreamKey;

public class ThumbnailOfflineOptionEntry extends OfflineOptionEntry {
    ThumbnailOfflineOptionEntry(String id,
                                StreamKey streamKey,
                                OfflineOptionEntryState state) {
        // The constructor takes no bitrate, format or language, so the getters for them return -1
        // or null.
        super(id, -1, null, null, null, streamKey, state);
    }

    @Override
    protected ThumbnailOfflineOptionEntry clone() {
        return new ThumbnailOfflineOptionEntry(
                getId(),
                getStreamKey(),
                getState()
        );
    }
}
