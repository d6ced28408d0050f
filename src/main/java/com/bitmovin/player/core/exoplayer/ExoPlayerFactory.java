/*
 * Builds a DefaultBitmovinExoPlayer from eight dependencies: Android Context, cast state store,
 * scope provider, track selector wrapper, BufferLoadControl, metadata collector, renderer config
 * and ExoPlayer config. The constructor and create keep an x8.a_2 for each; get reads them and
 * hands the results to createPlayer, which can also be called directly with resolved objects. All
 * three entry points take the dependencies in the same order.
 */
package com.bitmovin.player.core.exoplayer;

import android.content.Context;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.metadata.MetadataCollector;
import com.bitmovin.player.core.state.CastStateStore;
import com.bitmovin.player.core.trackselection.TrackSelectorWrapper;
import com.bitmovin.player.core.renderer.RendererConfig;

public final class ExoPlayerFactory implements w8.b_2 {
    private final x8.a_2 bufferLoadControlProvider;
    private final x8.a_2 castStateStoreProvider;
    private final x8.a_2 contextProvider;
    private final x8.a_2 exoPlayerConfigProvider;
    private final x8.a_2 metadataCollectorProvider;
    private final x8.a_2 rendererConfigProvider;
    private final x8.a_2 scopeProvider;
    private final x8.a_2 trackSelectorWrapperProvider;

    /**
     * Parameters are stored one to one in their same-named fields; nothing is read from them until
     * get runs, so building the factory touches no dependency.
     */
    public ExoPlayerFactory(
            x8.a_2 contextProvider,
            x8.a_2 castStateStoreProvider,
            x8.a_2 scopeProvider,
            x8.a_2 trackSelectorWrapperProvider,
            x8.a_2 bufferLoadControlProvider,
            x8.a_2 metadataCollectorProvider,
            x8.a_2 rendererConfigProvider,
            x8.a_2 exoPlayerConfigProvider) {
        this.contextProvider = contextProvider;
        this.castStateStoreProvider = castStateStoreProvider;
        this.scopeProvider = scopeProvider;
        this.trackSelectorWrapperProvider = trackSelectorWrapperProvider;
        this.bufferLoadControlProvider = bufferLoadControlProvider;
        this.metadataCollectorProvider = metadataCollectorProvider;
        this.rendererConfigProvider = rendererConfigProvider;
        this.exoPlayerConfigProvider = exoPlayerConfigProvider;
    }

    @Override
    public DefaultBitmovinExoPlayer get() {

        // Java evaluates the arguments left to right, so the suppliers are read in the listed
        // order, once each per call; every call yields a new DefaultBitmovinExoPlayer, and a
        // supplier whose result is not of the cast type throws ClassCastException here.
        return createPlayer(
                (Context) this.contextProvider.get(),
                (CastStateStore) this.castStateStoreProvider.get(),
                (ScopeProvider) this.scopeProvider.get(),
                (TrackSelectorWrapper) this.trackSelectorWrapperProvider.get(),
                (BufferLoadControl) this.bufferLoadControlProvider.get(),
                (MetadataCollector) this.metadataCollectorProvider.get(),
                (RendererConfig) this.rendererConfigProvider.get(),
                (ExoPlayerConfig) this.exoPlayerConfigProvider.get()
        );
    }

    public static ExoPlayerFactory create(
            x8.a_2 contextProvider,
            x8.a_2 castStateStoreProvider,
            x8.a_2 scopeProvider,
            x8.a_2 trackSelectorWrapperProvider,
            x8.a_2 bufferLoadControlProvider,
            x8.a_2 metadataCollectorProvider,
            x8.a_2 rendererConfigProvider,
            x8.a_2 exoPlayerConfigProvider) {
        // Static counterpart of the constructor with identical parameter order, so a caller can
        // swap one for the other without reordering.
        return new ExoPlayerFactory(
                contextProvider,
                castStateStoreProvider,
                scopeProvider,
                trackSelectorWrapperProvider,
                bufferLoadControlProvider,
                metadataCollectorProvider,
                rendererConfigProvider,
                exoPlayerConfigProvider
        );
    }

    public static DefaultBitmovinExoPlayer createPlayer(
            Context context,
            CastStateStore castStateStore,
            ScopeProvider scopeProvider,
            TrackSelectorWrapper trackSelectorWrapper,
            BufferLoadControl bufferLoadControl,
            MetadataCollector metadataCollector,
            RendererConfig rendererConfig,
            ExoPlayerConfig exoPlayerConfig) {
        // No supplier is involved: the given objects go straight into the new player in the order
        // they arrive.
        return new DefaultBitmovinExoPlayer(
                context,
                castStateStore,
                scopeProvider,
                trackSelectorWrapper,
                bufferLoadControl,
                metadataCollector,
                rendererConfig,
                exoPlayerConfig
        );
    }
}
