/*
 * Holds the data shared by every downloadable track option and guards which action may be
 * requested for it. The identity and format fields are fixed at construction. The stream key and
 * state are assigned only in the constructor. Callers set the action later through setAction,
 * which checks it against the current state before storing it. Subclasses supply clone to copy an
 * entry.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.player.IllegalOperationException;
import com.google.android.exoplayer2.offline.StreamKey;

public abstract class OfflineOptionEntry {
    private final String id;
    private final int bitrate;
    private final String mimeType;
    private final String codecs;
    private final String language;
    private StreamKey streamKey;
    private OfflineOptionEntryState state;
    /**
     * Marked transient so Java serialization, and any serializer that honors transient, leaves it
     * out; a restored entry starts with no action.
     */
    private transient OfflineOptionEntryAction action;

    OfflineOptionEntry(String id,
                       int bitrate,
                       String mimeType,
                       String codecs,
                       String language,
                       StreamKey streamKey,
                       OfflineOptionEntryState state) {
        this.id = id;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.language = language;
        this.streamKey = streamKey;
        this.state = state;
    }

    /**
     * Package-private, so only code in this package sees the stream key.
     */
    StreamKey getStreamKey() {
        return streamKey;
    }

    public OfflineOptionEntryAction getAction() {
        return action;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodecs() {
        return codecs;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getMimeType() {
        return mimeType;
    }

    public OfflineOptionEntryState getState() {
        return state;
    }

    /**
     * Sets the action for the entry.
     *
     * @param action Downloading or deleting.
     */
    public void setAction(OfflineOptionEntryAction action) throws IllegalOperationException {
        // A null action clears any pending one and skips the state checks, so clearing is allowed
        // in every state.
        if (action == null) {
            this.action = null;
            return;
        }

        // Each state rejects only the action that repeats what is already done or under way. For
        // example, DOWNLOAD on a DOWNLOADED entry throws, while DELETE on it is accepted. A null
        // state throws NullPointerException here, because a switch on an enum reads its ordinal.
        switch (state) {
            case DOWNLOADED:
                if (action == OfflineOptionEntryAction.DOWNLOAD) {
                    throw new IllegalOperationException("It is not possible to download an already downloaded asset");
                }
                break;
            case DOWNLOADING:
                if (action == OfflineOptionEntryAction.DOWNLOAD) {
                    throw new IllegalOperationException("It is not possible to download an asset that is already being downloaded");
                }
                break;
            case NOT_DOWNLOADED:
                if (action == OfflineOptionEntryAction.DELETE) {
                    throw new IllegalOperationException("It is not possible to delete an not downloaded asset");
                }
                break;
            case DELETING:
                if (action == OfflineOptionEntryAction.DELETE) {
                    throw new IllegalOperationException("It is not possible to delete an asset that is already being deleted");
                }
                break;
            // Any other state accepts both actions.
            default:
                break;
        }

        this.action = action;
    }

    /**
     * Redeclared abstract so each subclass must build its own copy with its type-specific fields.
     */
    @Override
    protected abstract Object clone();

}
