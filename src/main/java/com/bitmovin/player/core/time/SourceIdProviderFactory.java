/*
 * Produces SourceIdProvider instances. Four x8.a_2 holders are stored by the constructor or create
 * and read on each get. Their values are cast to a String source id, a playback store, a session
 * value and the player API, and passed in that order to newInstance.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.a0.SessionValue;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.state.PlaybackStore;

public final class SourceIdProviderFactory implements w8.b_2 {
    /**
     * This holder must yield a String, which becomes the provider's first constructor argument.
     */
    private final x8.a_2 sourceId;
    private final x8.a_2 playbackStore;
    private final x8.a_2 sessionValue;
    private final x8.a_2 exoPlayerApi;

    public SourceIdProviderFactory(x8.a_2 sourceId, x8.a_2 playbackStore, x8.a_2 sessionValue, x8.a_2 exoPlayerApi) {
        this.sourceId = sourceId;
        this.playbackStore = playbackStore;
        this.sessionValue = sessionValue;
        this.exoPlayerApi = exoPlayerApi;
    }

    public static SourceIdProviderFactory create(x8.a_2 sourceId, x8.a_2 playbackStore, x8.a_2 sessionValue, x8.a_2 exoPlayerApi) {
        return new SourceIdProviderFactory(sourceId, playbackStore, sessionValue, exoPlayerApi);
    }

    public static SourceIdProvider newInstance(String str, PlaybackStore playbackStore, SessionValue sessionValue, ExoPlayerApi exoPlayerApi) {
        return new SourceIdProvider(str, playbackStore, sessionValue, exoPlayerApi);
    }

    @Override
    public SourceIdProvider get() {
        // A holder yielding anything other than a String for the source id throws
        // ClassCastException here.
        return newInstance((String) this.sourceId.get(), (PlaybackStore) this.playbackStore.get(), (SessionValue) this.sessionValue.get(), (ExoPlayerApi) this.exoPlayerApi.get());
    }
}
