/*
 * Describes one audio rendition that can be downloaded for offline playback, adding channel count
 * and sample rate to the common entry data. Only code in this package can build one, since the
 * constructor is package-private. Clone copies every constructor field, including the stream key
 * and current state, into a new instance.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.StreamKey;

public class AudioOfflineOptionEntry extends OfflineOptionEntry {

    private final int channelCount;
    private final int sampleRate;

    AudioOfflineOptionEntry(String id,
                            int bitrate,
                            String mimeType,
                            String codecs,
                            String language,
                            int channelCount,
                            int sampleRate,
                            StreamKey streamKey,
                            OfflineOptionEntryState state) {
        super(id, bitrate, mimeType, codecs, language, streamKey, state);
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    protected AudioOfflineOptionEntry clone() {
        // The copy starts with no action set, because the action is not a constructor argument.
        return new AudioOfflineOptionEntry(
                getId(),
                getBitrate(),
                getMimeType(),
                getCodecs(),
                getLanguage(),
                getChannelCount(),
                getSampleRate(),
                getStreamKey(),
                getState()
        );
    }
}
