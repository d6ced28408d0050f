/*
 * Builds ImaAdBridge objects from seven stored suppliers: the event emitter, the Android Context,
 * PlayerConfig, SourceProvider, the track-selector wrapper, the track-selection helper and
 * ExoPlayerApi. get() queries each supplier once, in parameter order, casts the results and
 * forwards them to newInstance, which runs the ImaAdBridge constructor. No instance is kept, so
 * two get() calls give two distinct bridges; they may still share dependencies if the suppliers
 * return shared objects. PlaylistProvider takes an ImaAdBridge among its inputs.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.trackselection.TrackSelectionHelper;
import com.bitmovin.player.core.trackselection.TrackSelectorWrapper;

public final class PlayerCoreProvider implements w8.b_2 {
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 contextProvider;
    private final x8.a_2 playerConfigProvider;
    private final x8.a_2 sourceProviderProvider;
    private final x8.a_2 trackSelectorWrapperProvider;
    private final x8.a_2 trackSelectionHelperProvider;
    private final x8.a_2 exoPlayerApiProvider;

    /**
     * The seven suppliers share one declared type, so the compiler cannot catch a reordered
     * argument. Keep this order aligned with newInstance and get().
     */
    public PlayerCoreProvider(x8.a_2 eventEmitterProvider, x8.a_2 contextProvider, x8.a_2 playerConfigProvider, x8.a_2 sourceProviderProvider, x8.a_2 trackSelectorWrapperProvider, x8.a_2 trackSelectionHelperProvider, x8.a_2 exoPlayerApiProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.contextProvider = contextProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.trackSelectorWrapperProvider = trackSelectorWrapperProvider;
        this.trackSelectionHelperProvider = trackSelectionHelperProvider;
        this.exoPlayerApiProvider = exoPlayerApiProvider;
    }

    public static PlayerCoreProvider create(x8.a_2 eventEmitterProvider, x8.a_2 contextProvider, x8.a_2 playerConfigProvider, x8.a_2 sourceProviderProvider, x8.a_2 trackSelectorWrapperProvider, x8.a_2 trackSelectionHelperProvider, x8.a_2 exoPlayerApiProvider) {
        return new PlayerCoreProvider(eventEmitterProvider, contextProvider, playerConfigProvider, sourceProviderProvider, trackSelectorWrapperProvider, trackSelectionHelperProvider, exoPlayerApiProvider);
    }

    /**
     * Lets a caller that already holds the seven dependencies build an ImaAdBridge directly,
     * skipping the suppliers entirely.
     */
    public static ImaAdBridge newInstance(DefaultEventEmitter eventEmitter, Context context, PlayerConfig playerConfig, SourceProvider sourceProvider, TrackSelectorWrapper trackSelectorWrapper, TrackSelectionHelper trackSelectionHelper, ExoPlayerApi exoPlayerApi) {
        return new ImaAdBridge(eventEmitter, context, playerConfig, sourceProvider, trackSelectorWrapper, trackSelectionHelper, exoPlayerApi);
    }

    /**
     * Java evaluates arguments left to right, so the event emitter supplier is asked first and the
     * ExoPlayerApi supplier last. If one supplier throws, the suppliers after it are never
     * queried.
     */
    @Override
    public ImaAdBridge get() {
        return newInstance((DefaultEventEmitter) this.eventEmitterProvider.get(), (Context) this.contextProvider.get(), (PlayerConfig) this.playerConfigProvider.get(), (SourceProvider) this.sourceProviderProvider.get(), (TrackSelectorWrapper) this.trackSelectorWrapperProvider.get(), (TrackSelectionHelper) this.trackSelectionHelperProvider.get(), (ExoPlayerApi) this.exoPlayerApiProvider.get());
    }
}
