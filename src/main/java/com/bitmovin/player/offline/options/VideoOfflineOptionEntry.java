/*
 * Describes one video rendition that can be downloaded for offline playback, adding width, height
 * and frame rate to the common entry data. The constructor is package-private, so entries come
 * only from code in this package. Clone rebuilds the entry from its getters with the same stream
 * key and state, leaving the action unset.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.StreamKey;

public class VideoOfflineOptionEntry extends OfflineOptionEntry {

    private final int width;
    private final int height;
    /**
     * Stored as a float, so fractional frame rates are kept as given.
     */
    private final float frameRate;

    VideoOfflineOptionEntry(String id,
                            int bitrate,
                            String mimeType,
                            String codecs,
                            String language,
                            int width,
                            int height,
                            float frameRate,
                            StreamKey streamKey,
                            OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    protected VideoOfflineOptionEntry clone() {
        // Arguments follow the constructor order exactly: the three video values sit between
        // language and the stream key.
        return new VideoOfflineOptionEntry(
                getId(),
                getBitrate(),
                getMimeType(),
                getCodecs(),
                getLanguage(),
                getWidth(),
                getHeight(),
                getFrameRate(),
                getStreamKey(),
                getState()
        );
    }
}
