/*
 * Builds PlaybackSession objects from three held dependencies, either through an instance whose
 * get() reads them at call time or through the static create overload that takes ready values.
 */
package com.bitmovin.player.core.e;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.i.DataSourceProvider;

public final class PlaybackSessionFactory implements w8.b_2 {
    private final x8.a_2 scopeProvider;
    private final x8.a_2 sessionProvider;
    private final x8.a_2 dataSourceProvider;

    public PlaybackSessionFactory(x8.a_2 scopeProvider, x8.a_2 sessionProvider, x8.a_2 dataSourceProvider) {
        this.scopeProvider = scopeProvider;
        this.sessionProvider = sessionProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public PlaybackSession get() {
        // Each call reads all three holders again and constructs a new PlaybackSession. The
        // sessionProvider value is cast to H3.c_2, and a holder yielding another type throws
        // ClassCastException here.
        return create((ScopeProvider) this.scopeProvider.get(), (H3.c_2) this.sessionProvider.get(), (DataSourceProvider) this.dataSourceProvider.get());
    }

    public static PlaybackSessionFactory create(x8.a_2 scopeProvider, x8.a_2 sessionProvider, x8.a_2 dataSourceProvider) {
        return new PlaybackSessionFactory(scopeProvider, sessionProvider, dataSourceProvider);
    }

    public static PlaybackSession create(ScopeProvider scopeProvider, H3.c_2 adFetcher, DataSourceProvider dataSourceProvider) {
        return new PlaybackSession(scopeProvider, adFetcher, dataSourceProvider);
    }
}
