package com.bitmovin.player.core.time;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.SessionValue;
import com.bitmovin.player.core.state.PlaybackStore;

/**
 * Creates a new DurationProcessor per get() from the scope, playback store and session value
 * providers. A wrongly bound provider fails at the cast.
 */
public final class DurationProcessorFactory implements w8.b_2 {
    private final x8.a_2 scopeProvider;
    private final x8.a_2 playbackStore;
    private final x8.a_2 sessionValue;

    public DurationProcessorFactory(x8.a_2 scopeProvider, x8.a_2 playbackStore, x8.a_2 sessionValue) {
        this.scopeProvider = scopeProvider;
        this.playbackStore = playbackStore;
        this.sessionValue = sessionValue;
    }

    public static DurationProcessorFactory create(x8.a_2 scopeProvider, x8.a_2 playbackStore, x8.a_2 sessionValue) {
        return new DurationProcessorFactory(scopeProvider, playbackStore, sessionValue);
    }

    public static DurationProcessor newInstance(ScopeProvider scopeProvider, PlaybackStore playbackStore, SessionValue sessionValue) {
        return new DurationProcessor(scopeProvider, playbackStore, sessionValue);
    }

    @Override
    public DurationProcessor get() {
        return newInstance((ScopeProvider) this.scopeProvider.get(), (PlaybackStore) this.playbackStore.get(), (SessionValue) this.sessionValue.get());
    }
}
