/*
 * Represents a text track option for offline download that carries only the common entry fields,
 * with no data of its own.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.StreamKey;

public class TextOfflineOptionEntry extends OfflineOptionEntry {
    TextOfflineOptionEntry(String id,
                           int bitrate,
                           String mimeType,
                           String codecs,
                           String language,
                           StreamKey streamKey,
                           OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
    }

    @Override
    protected TextOfflineOptionEntry clone() {
        // Copies every constructor field into a new entry; the action is not carried over and
        // stays unset.
        return new TextOfflineOptionEntry(
                getId(),
                getBitrate(),
                getMimeType(),
                getCodecs(),
                getLanguage(),
                getStreamKey(),
                getState()
        );
    }
}
