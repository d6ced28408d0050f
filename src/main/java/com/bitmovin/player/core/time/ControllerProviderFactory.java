/*
 * Despite its name, produces PlayerSeekHandler instances. The constructor and create only store
 * six x8.a_2 holders. Each get call reads every holder, casts the values to the handler's
 * dependency types and passes them to newInstance, which builds a new handler each time.
 * newInstance is static, so a handler can also be built directly from resolved dependencies.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.event.PlayerEventEmitter;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.factory.SourceProvider;
import com.bitmovin.player.core.state.PlayerStore;

public final class ControllerProviderFactory implements w8.b_2 {
    /**
     * The holders follow the parameter order of the PlayerSeekHandler constructor, and get relies
     * on that order.
     */
    private final x8.a_2 scopeProvider;
    private final x8.a_2 playerStore;
    private final x8.a_2 eventEmitter;
    private final x8.a_2 sourceProvider;
    private final x8.a_2 exoPlayerApi;
    private final x8.a_2 seekTargetResolver;

    public ControllerProviderFactory(x8.a_2 scopeProvider, x8.a_2 playerStore, x8.a_2 eventEmitter, x8.a_2 sourceProvider, x8.a_2 exoPlayerApi, x8.a_2 seekTargetResolver) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.exoPlayerApi = exoPlayerApi;
        this.seekTargetResolver = seekTargetResolver;
    }

    public static ControllerProviderFactory create(x8.a_2 scopeProvider, x8.a_2 playerStore, x8.a_2 eventEmitter, x8.a_2 sourceProvider, x8.a_2 exoPlayerApi, x8.a_2 seekTargetResolver) {
        return new ControllerProviderFactory(scopeProvider, playerStore, eventEmitter, sourceProvider, exoPlayerApi, seekTargetResolver);
    }

    public static PlayerSeekHandler newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, PlayerEventEmitter eventEmitter, SourceProvider sourceProvider, ExoPlayerApi exoPlayerApi, SeekTargetResolver seekTargetResolver) {
        return new PlayerSeekHandler(scopeProvider, playerStore, eventEmitter, sourceProvider, exoPlayerApi, seekTargetResolver);
    }

    @Override
    public PlayerSeekHandler get() {
        // The arguments must stay in newInstance order: scope, store, emitter, source provider,
        // player API, then seek target resolver. A wrong holder shows up only as a
        // ClassCastException at this line.
        return newInstance((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.playerStore.get(), (PlayerEventEmitter) this.eventEmitter.get(), (SourceProvider) this.sourceProvider.get(), (ExoPlayerApi) this.exoPlayerApi.get(), (SeekTargetResolver) this.seekTargetResolver.get());
    }
}
