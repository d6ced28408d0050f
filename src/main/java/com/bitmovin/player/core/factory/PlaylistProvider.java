/*
 * Builds ErrorBodyMapper objects from twenty-seven stored suppliers. get() fetches one value per
 * supplier and casts it to the matching parameter type of newInstance, which calls the
 * ErrorBodyMapper constructor and so gives a fresh instance per call. Several inputs are types
 * built elsewhere in this package: ImaAdBridge by PlayerCoreProvider, PlayerComponents by
 * SourceComponentProvider and LocalStartOffsetService by ScopedPlayerProvider. One get() can
 * therefore trigger their construction too, depending on what the suppliers do. The constructor,
 * create, newInstance and get() all list the dependencies in one shared order that must stay in
 * step.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.activeperiod.PlaybackQualityTranslator;
import com.bitmovin.player.core.download.DownloaderState;
import com.bitmovin.player.core.error.ListenerRegistry;
import com.bitmovin.player.core.error.ListenerState;
import com.bitmovin.player.core.network.NetworkService;
import com.bitmovin.player.core.pipeline.PipelineService;
import com.bitmovin.player.core.cast.ClockState;
import com.bitmovin.player.core.cast.ResolverState;
import com.bitmovin.player.core.cast.TimelineState;
import com.bitmovin.player.core.repository.SourceRepository;
import com.bitmovin.player.core.metadata.MetadataService;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.time.PlaybackTimeTranslator;
import com.bitmovin.player.core.time.PlayerSeekHandler;
import com.bitmovin.player.core.session.SessionHandler;
import com.bitmovin.player.core.session.SessionStore;

public final class PlaylistProvider implements w8.b_2 {
    /**
     * Each field holds one supplier. The field name is the only record of which ErrorBodyMapper
     * argument that supplier must yield, because the declared type gives no such check.
     */
    private final x8.a_2 playlistConfigProvider;
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 playlistLoaderProvider;
    private final x8.a_2 sourceProviderProvider;
    /**
     * Must yield an ImaAdBridge, the type that PlayerCoreProvider.get() returns.
     */
    private final x8.a_2 imaAdBridgeProvider;
    /**
     * Must yield a PlayerComponents, the type that SourceComponentProvider.get() returns.
     */
    private final x8.a_2 playerComponentsProvider;
    private final x8.a_2 metadataServiceProvider;
    private final x8.a_2 sessionStoreProvider;
    private final x8.a_2 imaAdsContainerProvider;
    private final x8.a_2 streamServiceProvider;
    private final x8.a_2 playerSeekHandlerProvider;
    private final x8.a_2 sessionHandlerProvider;
    private final x8.a_2 bufferApiProvider;
    private final x8.a_2 networkServiceProvider;
    private final x8.a_2 pipelineServiceProvider;
    private final x8.a_2 sourceRepositoryProvider;
    private final x8.a_2 playbackQualityTranslatorProvider;
    private final x8.a_2 listenerRegistryProvider;
    private final x8.a_2 playbackTimeTranslatorProvider;
    /**
     * Must yield a LocalStartOffsetService, the type that ScopedPlayerProvider.get() returns.
     */
    private final x8.a_2 localStartOffsetServiceProvider;
    /**
     * The five state suppliers from timelineState to downloaderState come last in every parameter
     * list. A new dependency must be added at the same position in the constructor, create,
     * newInstance and get(), or every later argument shifts by one.
     */
    private final x8.a_2 timelineStateProvider;
    private final x8.a_2 resolverStateProvider;
    private final x8.a_2 controllerStateProvider;
    private final x8.a_2 clockStateProvider;
    private final x8.a_2 listenerStateProvider;
    private final x8.a_2 downloaderStateProvider;

    /**
     * Stores all twenty-seven suppliers as given, with no null check; a null supplier only shows
     * up as a NullPointerException when get() reaches it. Because every parameter has the same
     * type, a swapped pair compiles and is caught only by a cast failure at get().
     */
    public PlaylistProvider(x8.a_2 playlistConfigProvider, x8.a_2 playerStoreProvider, x8.a_2 eventEmitterProvider, x8.a_2 playlistLoaderProvider, x8.a_2 sourceProviderProvider, x8.a_2 imaAdBridgeProvider, x8.a_2 playerComponentsProvider, x8.a_2 metadataServiceProvider, x8.a_2 sessionStoreProvider, x8.a_2 imaAdsContainerProvider, x8.a_2 streamServiceProvider, x8.a_2 playerSeekHandlerProvider, x8.a_2 sessionHandlerProvider, x8.a_2 bufferApiProvider, x8.a_2 networkServiceProvider, x8.a_2 pipelineServiceProvider, x8.a_2 sourceRepositoryProvider, x8.a_2 playbackQualityTranslatorProvider, x8.a_2 listenerRegistryProvider, x8.a_2 playbackTimeTranslatorProvider, x8.a_2 localStartOffsetServiceProvider, x8.a_2 timelineStateProvider, x8.a_2 resolverStateProvider, x8.a_2 controllerStateProvider, x8.a_2 clockStateProvider, x8.a_2 listenerStateProvider, x8.a_2 downloaderStateProvider) {
        this.playlistConfigProvider = playlistConfigProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.playlistLoaderProvider = playlistLoaderProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.imaAdBridgeProvider = imaAdBridgeProvider;
        this.playerComponentsProvider = playerComponentsProvider;
        this.metadataServiceProvider = metadataServiceProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.imaAdsContainerProvider = imaAdsContainerProvider;
        this.streamServiceProvider = streamServiceProvider;
        this.playerSeekHandlerProvider = playerSeekHandlerProvider;
        this.sessionHandlerProvider = sessionHandlerProvider;
        this.bufferApiProvider = bufferApiProvider;
        this.networkServiceProvider = networkServiceProvider;
        this.pipelineServiceProvider = pipelineServiceProvider;
        this.sourceRepositoryProvider = sourceRepositoryProvider;
        this.playbackQualityTranslatorProvider = playbackQualityTranslatorProvider;
        this.listenerRegistryProvider = listenerRegistryProvider;
        this.playbackTimeTranslatorProvider = playbackTimeTranslatorProvider;
        this.localStartOffsetServiceProvider = localStartOffsetServiceProvider;
        this.timelineStateProvider = timelineStateProvider;
        this.resolverStateProvider = resolverStateProvider;
        this.controllerStateProvider = controllerStateProvider;
        this.clockStateProvider = clockStateProvider;
        this.listenerStateProvider = listenerStateProvider;
        this.downloaderStateProvider = downloaderStateProvider;
    }

    /**
     * Same as calling the constructor, and takes the suppliers in the identical order.
     */
    public static PlaylistProvider create(x8.a_2 playlistConfigProvider, x8.a_2 playerStoreProvider, x8.a_2 eventEmitterProvider, x8.a_2 playlistLoaderProvider, x8.a_2 sourceProviderProvider, x8.a_2 imaAdBridgeProvider, x8.a_2 playerComponentsProvider, x8.a_2 metadataServiceProvider, x8.a_2 sessionStoreProvider, x8.a_2 imaAdsContainerProvider, x8.a_2 streamServiceProvider, x8.a_2 playerSeekHandlerProvider, x8.a_2 sessionHandlerProvider, x8.a_2 bufferApiProvider, x8.a_2 networkServiceProvider, x8.a_2 pipelineServiceProvider, x8.a_2 sourceRepositoryProvider, x8.a_2 playbackQualityTranslatorProvider, x8.a_2 listenerRegistryProvider, x8.a_2 playbackTimeTranslatorProvider, x8.a_2 localStartOffsetServiceProvider, x8.a_2 timelineStateProvider, x8.a_2 resolverStateProvider, x8.a_2 controllerStateProvider, x8.a_2 clockStateProvider, x8.a_2 listenerStateProvider, x8.a_2 downloaderStateProvider) {
        return new PlaylistProvider(playlistConfigProvider, playerStoreProvider, eventEmitterProvider, playlistLoaderProvider, sourceProviderProvider, imaAdBridgeProvider, playerComponentsProvider, metadataServiceProvider, sessionStoreProvider, imaAdsContainerProvider, streamServiceProvider, playerSeekHandlerProvider, sessionHandlerProvider, bufferApiProvider, networkServiceProvider, pipelineServiceProvider, sourceRepositoryProvider, playbackQualityTranslatorProvider, listenerRegistryProvider, playbackTimeTranslatorProvider, localStartOffsetServiceProvider, timelineStateProvider, resolverStateProvider, controllerStateProvider, clockStateProvider, listenerStateProvider, downloaderStateProvider);
    }

    /**
     * Builds an ErrorBodyMapper from dependencies the caller already holds, for code that does not
     * go through the suppliers. The argument order here is the one get() must follow when it casts
     * supplier results.
     */
    public static ErrorBodyMapper newInstance(PlaylistConfig playlistConfig, PlayerStore playerStore, DefaultEventEmitter eventEmitter, PlaylistLoader playlistLoader, SourceProvider sourceProvider, ImaAdBridge imaAdBridge, PlayerComponents playerComponents, MetadataService metadataService, SessionStore sessionStore, ImaAdsContainer imaAdsContainer, StreamService streamService, PlayerSeekHandler playerSeekHandler, SessionHandler sessionHandler, BufferApi bufferApi, NetworkService networkService, PipelineService pipelineService, SourceRepository sourceRepository, PlaybackQualityTranslator playbackQualityTranslator, ListenerRegistry listenerRegistry, PlaybackTimeTranslator playbackTimeTranslator, LocalStartOffsetService localStartOffsetService, TimelineState timelineState, ResolverState resolverState, ControllerState controllerState, ClockState clockState, ListenerState listenerState, DownloaderState downloaderState) {
        return new ErrorBodyMapper(playlistConfig, playerStore, eventEmitter, playlistLoader, sourceProvider, imaAdBridge, playerComponents, metadataService, sessionStore, imaAdsContainer, streamService, playerSeekHandler, sessionHandler, bufferApi, networkService, pipelineService, sourceRepository, playbackQualityTranslator, listenerRegistry, playbackTimeTranslator, localStartOffsetService, timelineState, resolverState, controllerState, clockState, listenerState, downloaderState);
    }

    /**
     * Resolves the suppliers left to right, from playlistConfigProvider to
     * downloaderStateProvider, so each one is asked exactly once per call and a throwing supplier
     * stops the rest from being asked. Casting null succeeds, so a supplier that returns null
     * passes null straight into the constructor. For example, if bufferApiProvider were wired to a
     * supplier of NetworkService, the cast to BufferApi would throw a ClassCastException here, and
     * the remaining thirteen suppliers, from networkServiceProvider on, would never be queried.
     */
    @Override
    public ErrorBodyMapper get() {
        return newInstance((PlaylistConfig) this.playlistConfigProvider.get(), (PlayerStore) this.playerStoreProvider.get(), (DefaultEventEmitter) this.eventEmitterProvider.get(), (PlaylistLoader) this.playlistLoaderProvider.get(), (SourceProvider) this.sourceProviderProvider.get(), (ImaAdBridge) this.imaAdBridgeProvider.get(), (PlayerComponents) this.playerComponentsProvider.get(), (MetadataService) this.metadataServiceProvider.get(), (SessionStore) this.sessionStoreProvider.get(), (ImaAdsContainer) this.imaAdsContainerProvider.get(), (StreamService) this.streamServiceProvider.get(), (PlayerSeekHandler) this.playerSeekHandlerProvider.get(), (SessionHandler) this.sessionHandlerProvider.get(), (BufferApi) this.bufferApiProvider.get(), (NetworkService) this.networkServiceProvider.get(), (PipelineService) this.pipelineServiceProvider.get(), (SourceRepository) this.sourceRepositoryProvider.get(), (PlaybackQualityTranslator) this.playbackQualityTranslatorProvider.get(), (ListenerRegistry) this.listenerRegistryProvider.get(), (PlaybackTimeTranslator) this.playbackTimeTranslatorProvider.get(), (LocalStartOffsetService) this.localStartOffsetServiceProvider.get(), (TimelineState) this.timelineStateProvider.get(), (ResolverState) this.resolverStateProvider.get(), (ControllerState) this.controllerStateProvider.get(), (ClockState) this.clockStateProvider.get(), (ListenerState) this.listenerStateProvider.get(), (DownloaderState) this.downloaderStateProvider.get());
    }
}
