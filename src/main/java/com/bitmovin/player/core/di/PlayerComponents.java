/*
 * Builds the player's object graph in three nested scopes (player, playlist and source), with
 * every dependency held as a javax.inject Provider field. PlayerComponents.factory() gives a
 * factory whose create() null-checks four inputs and builds a PlayerComponent. That component's
 * playlistFactory() builds PlaylistComponents, and each PlaylistComponent's sourceFactory() builds
 * SourceComponentImpl instances; each child keeps references to its parents and reads their
 * provider fields directly. The initialize methods only wire providers together, so objects are
 * constructed lazily when a getter such as getPlayer(), playlistController() or sourceController()
 * first pulls them. Providers wrapped with DoubleCheck cache one instance per component object, so
 * each player, playlist and source owns its own set.
 */
package com.bitmovin.player.core.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.a.BitmovinPlayerFactory;
import com.bitmovin.player.core.provider.ScopeProviderFactory;
import com.bitmovin.player.core.a0.SessionConfig;
import com.bitmovin.player.core.activeperiod.TrackChangeHandlerFactory;
import com.bitmovin.player.core.activeperiod.TrackCollectionFactory;
import com.bitmovin.player.core.activeperiod.TrackConfigFactory;
import com.bitmovin.player.core.activeperiod.TrackEventFactory;
import com.bitmovin.player.core.activeperiod.TrackFilterFactory;
import com.bitmovin.player.core.activeperiod.TrackSelectionFactory;
import com.bitmovin.player.core.activeperiod.TrackSelectionHandlerFactory;
import com.bitmovin.player.core.activeperiod.TrackStateFactory;
import com.bitmovin.player.core.activeperiod.TrackUpdateHandlerFactory;
import com.bitmovin.player.core.vr.PlaylistSurfaceFactory;
import com.bitmovin.player.core.vr.SurfaceHolderFactory;
import com.bitmovin.player.core.vr.SurfaceManagerFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerHelperFactory;
import com.bitmovin.player.core.b1.SourceSubtitleTracksFactory;
import com.bitmovin.player.core.b1.SubtitleConfigFactory;
import com.bitmovin.player.core.b1.SubtitleCueHandlerFactory;
import com.bitmovin.player.core.b1.SubtitleEventHandlerFactory;
import com.bitmovin.player.core.b1.SubtitleSelectionHandlerFactory;
import com.bitmovin.player.core.c0.BandwidthConfigFactory;
import com.bitmovin.player.core.c0.BandwidthMeterFactory;
import com.bitmovin.player.core.c1.AudioEventHandlerFactory;
import com.bitmovin.player.core.c1.AudioTrackControllerFactory;
import com.bitmovin.player.core.c1.SourceAudioTracksFactory;
import com.bitmovin.player.core.c2.DisplayInfoFactory;
import com.bitmovin.player.core.d1.QualityChangeHandlerFactory;
import com.bitmovin.player.core.d1.QualityControllerFactory;
import com.bitmovin.player.core.d1.QualityEventHandlerFactory;
import com.bitmovin.player.core.d1.QualitySelectionHandlerFactory;
import com.bitmovin.player.core.d1.SourceQualityEventFactory;
import com.bitmovin.player.core.d1.SourceQualityFactory;
import com.bitmovin.player.core.e1.DrmCallbackFactory;
import com.bitmovin.player.core.e1.DrmConfigFactory;
import com.bitmovin.player.core.e1.DrmEventHandlerFactory;
import com.bitmovin.player.core.e1.DrmSessionHandlerFactory;
import com.bitmovin.player.core.thumbnail.DrmSessionManagerFactory;
import com.bitmovin.player.core.g1.DrmLicenseRenewerFactory;
import com.bitmovin.player.core.h1.DrmLicenseLoaderFactory;
import com.bitmovin.player.core.h1.DrmStorageFactory;
import com.bitmovin.player.core.i1.SourceVideoTracksFactory;
import com.bitmovin.player.core.i1.VideoEventHandlerFactory;
import com.bitmovin.player.core.i1.VideoQualityHandlerFactory;
import com.bitmovin.player.core.i1.VideoTrackControllerFactory;
import com.bitmovin.player.core.i1.VideoTrackLoggerFactory;
import com.bitmovin.player.core.j.AdConfigFactory;
import com.bitmovin.player.core.j.AdEventHandlerFactory;
import com.bitmovin.player.core.j.AdEventRelayProvider;
import com.bitmovin.player.core.j.AdLoaderFactory;
import com.bitmovin.player.core.j.AdPlaybackFactory;
import com.bitmovin.player.core.j.AdScheduleFactory;
import com.bitmovin.player.core.j.AdScheduleHandlerFactory;
import com.bitmovin.player.core.j.AdSourceFactory;
import com.bitmovin.player.core.j1.LiveEdgeHandlerFactory;
import com.bitmovin.player.core.j1.LiveOffsetHandlerFactory;
import com.bitmovin.player.core.j1.LiveStateHandlerFactory;
import com.bitmovin.player.core.k1.ThumbnailConfigFactory;
import com.bitmovin.player.core.e1.ThumbnailHandlerFactory;
import com.bitmovin.player.core.k1.ThumbnailLoaderFactory;
import com.bitmovin.player.core.k1.ThumbnailParserFactory;
import com.bitmovin.player.core.factory.DeviceInfoFactory;
import com.bitmovin.player.core.factory.PlayerCoreProvider;
import com.bitmovin.player.core.factory.PlaylistContextFactory;
import com.bitmovin.player.core.factory.PlaylistController;
import com.bitmovin.player.core.factory.PlaylistControllerFactory;
import com.bitmovin.player.core.factory.PlaylistLoadProvider;
import com.bitmovin.player.core.factory.PlaylistResourceFactory;
import com.bitmovin.player.core.factory.PlaylistState;
import com.bitmovin.player.core.factory.PlaylistStateFactory;
import com.bitmovin.player.core.factory.PlaylistTimelineFactory;
import com.bitmovin.player.core.factory.ScopedStateProvider;
import com.bitmovin.player.core.factory.SettingsProvider;
import com.bitmovin.player.core.factory.SourceComponentProvider;
import com.bitmovin.player.core.factory.SourceContextFactory;
import com.bitmovin.player.core.factory.SourceController;
import com.bitmovin.player.core.factory.SourceControllerProvider;
import com.bitmovin.player.core.factory.SourceLoadHandlerFactory;
import com.bitmovin.player.core.factory.SourceLoadStateFactory;
import com.bitmovin.player.core.factory.SourceLoaderFactory;
import com.bitmovin.player.core.source.MediaFormatFactory;
import com.bitmovin.player.core.source.MediaItemFactory;
import com.bitmovin.player.core.source.MediaSourceFactory;
import com.bitmovin.player.core.source.PlaylistMediaHandlerFactory;
import com.bitmovin.player.core.n0.PlayerErrorForwarderFactory;
import com.bitmovin.player.core.n0.SourceErrorForwarderFactory;
import com.bitmovin.player.core.state.PlayerStoreFactory;
import com.bitmovin.player.core.state.PlaylistStoreFactory;
import com.bitmovin.player.core.state.SourceStateFactory;
import com.bitmovin.player.core.state.SourceStoreFactory;
import com.bitmovin.player.core.state.StoreRegistryFactory;
import com.bitmovin.player.core.p0.LoadConfigFactory;
import com.bitmovin.player.core.p0.LoadControlFactory;
import com.bitmovin.player.core.p0.LoadErrorPolicyFactory;
import com.bitmovin.player.core.p0.MediaLoaderFactory;
import com.bitmovin.player.core.time.AdBridgeFactory;
import com.bitmovin.player.core.time.ExoEventBridgeFactory;
import com.bitmovin.player.core.time.PlaybackConfigHandlerFactory;
import com.bitmovin.player.core.time.PlaybackEventHandlerFactory;
import com.bitmovin.player.core.time.PlaybackStateHandlerFactory;
import com.bitmovin.player.core.time.PlaylistEventBridgeFactory;
import com.bitmovin.player.core.time.SeekHandlerFactory;
import com.bitmovin.player.core.time.SourcePlaybackEventFactory;
import com.bitmovin.player.core.time.SourceTimeHandlerFactory;
import com.bitmovin.player.core.time.TimeHandlerFactory;
import com.bitmovin.player.core.time.TransitionHandlerFactory;
import com.bitmovin.player.core.u.ErrorHandlerFactory;
import com.bitmovin.player.core.u.ErrorMapperFactory;
import com.bitmovin.player.core.u0.PlayerServiceFactory;
import com.bitmovin.player.core.u0.PlaylistServiceFactory;
import com.bitmovin.player.core.u0.ServiceConfigFactory;
import com.bitmovin.player.core.v.PlayerResourceFactory;
import com.bitmovin.player.core.v.SourceResourceFactory;
import com.bitmovin.player.core.provider.ClockFactory;
import com.bitmovin.player.core.v1.PlaybackTrackerFactory;
import com.bitmovin.player.core.v1.PlaylistPlaybackTrackerFactory;
import com.bitmovin.player.core.v1.PlaylistTransitionFactory;
import com.bitmovin.player.core.media.ContextLoggerFactory;
import com.bitmovin.player.core.media.DebugLoggerFactory;
import com.bitmovin.player.core.media.EventLoggerFactory;
import com.bitmovin.player.core.media.PlaylistLoggerFactory;
import com.bitmovin.player.core.provider.ConfigSourceFactory;
import com.bitmovin.player.core.provider.ConnectorFactory;
import com.bitmovin.player.core.provider.ConnectorModule;
import com.bitmovin.player.core.provider.ContextModule;
import com.bitmovin.player.core.provider.DispatcherFactory;
import com.bitmovin.player.core.provider.DrmStorageConfigFactory;
import com.bitmovin.player.core.provider.ErrorCodeMapperFactory;
import com.bitmovin.player.core.provider.EventEmitterFactory;
import com.bitmovin.player.core.provider.EventStreamFactory;
import com.bitmovin.player.core.provider.HandlerFactory;
import com.bitmovin.player.core.provider.LooperFactory;
import com.bitmovin.player.core.provider.MetadataParserFactory;
import com.bitmovin.player.core.provider.MetadataParserRegistryFactory;
import com.bitmovin.player.core.provider.PlaybackInfoFactory;
import com.bitmovin.player.core.provider.PlaybackStoreFactory;
import com.bitmovin.player.core.provider.PlayerConfigSource;
import com.bitmovin.player.core.provider.PlayerConfigStateFactory;
import com.bitmovin.player.core.provider.PlayerStateFactory;
import com.bitmovin.player.core.provider.PlaylistFactoryProvider;
import com.bitmovin.player.core.provider.PlaylistSource;
import com.bitmovin.player.core.provider.PlaylistSourceFactory;
import com.bitmovin.player.core.provider.SessionErrorFactory;
import com.bitmovin.player.core.provider.SessionHandlerFactory;
import com.bitmovin.player.core.provider.SessionMetricsFactory;
import com.bitmovin.player.core.provider.SessionModule;
import com.bitmovin.player.core.provider.SessionPlayerFactory;
import com.bitmovin.player.core.provider.SessionScopeFactory;
import com.bitmovin.player.core.provider.SessionSettingsFactory;
import com.bitmovin.player.core.provider.SessionSource;
import com.bitmovin.player.core.provider.SessionStateFactory;
import com.bitmovin.player.core.provider.SessionTimeFactory;
import com.bitmovin.player.core.provider.SourceComponentSource;
import com.bitmovin.player.core.provider.SourceControllerProviderFactory;
import com.bitmovin.player.core.provider.SourceFactoryProvider;
import com.bitmovin.player.core.provider.SourceLoadCoordinatorFactory;
import com.bitmovin.player.core.provider.SurfaceConfigFactory;
import com.bitmovin.player.core.provider.TimedMetadataParserFactory;
import com.bitmovin.player.core.provider.TimelineFactory;
import com.bitmovin.player.core.z.FrameMonitorFactory;
import com.bitmovin.player.core.z.PlaylistFrameMonitorFactory;
import com.bitmovin.player.core.z.SourceFrameMonitorFactory;
import com.bitmovin.player.core.z0.BufferMonitorFactory;
import com.bitmovin.player.core.z0.PlaylistBufferMonitorFactory;

import dagger.internal.DoubleCheck;
import com.bitmovin.player.core.di.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes one static entry point; the component classes stay private, so callers reach the graph
 * only through the PlayerBuilder, PlaylistBuilder and SourceComponent interfaces they implement.
 */
public final class PlayerComponents {
    /**
     * Returns a new factory on each call. The factory holds no state, so two create() calls on it,
     * or on two different factories, yield PlayerComponents that share no cached objects.
     */
    public static PlayerBuilder.Factory factory() {
        return new ComponentFactory();
    }

    /**
     * Entry factory for the player scope; it keeps no fields, and everything a player needs
     * arrives as create() arguments or is made fresh inside create().
     */
    private static final class ComponentFactory implements PlayerBuilder.Factory {
        /**
         * Each argument goes through Preconditions.checkNotNull, so a null input throws
         * NullPointerException before any component or module object exists and no half-built
         * graph is left behind. The four module objects are created here, one set per player, and
         * passed to the component constructor with the caller's values.
         */
        @Override
        public PlayerBuilder create(Context context, PlayerConfig playerConfig, SettingsProvider settingsProvider, ExoPlayerConfig exoPlayerConfig) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(playerConfig);
            Preconditions.checkNotNull(settingsProvider);
            Preconditions.checkNotNull(exoPlayerConfig);
            return new PlayerComponent(new ContextModule(), new PlayerConfigSource(), new ConnectorModule(), new SessionModule(), context, playerConfig, settingsProvider, exoPlayerConfig);
        }
    }

    /**
     * Player-scope component: one instance per ComponentFactory.create() call, owning providers
     * for objects shared by every playlist and source built beneath it. PlaylistComponent and
     * SourceComponentImpl read these private provider fields directly, which Java allows because
     * all of them are nested in the same outer class.
     */
    private static final class PlayerComponent implements PlayerBuilder {
        /**
         * Refers to this very instance; it is handed to each PlaylistComponentFactory so child
         * components can reach the player-level providers.
         */
        private final PlayerComponent playerComponent;
        /**
         * The provider fields use the raw Provider type, so get() returns Object and the public
         * getters cast the result. Each field is assigned once in initialize and is not reassigned
         * afterwards.
         */
        private Provider playerConfigProvider;
        private Provider contextProvider;
        private Provider looperProvider;
        private Provider dispatcherProvider;
        private Provider scopeProvider;
        private Provider storeRegistryProvider;
        private Provider playerConfigStateProvider;
        private Provider playerStoreProvider;
        private Provider deviceInfoProvider;
        private Provider playerResourceProvider;
        private Provider configSourceProvider;
        private Provider adEventRelayProvider;
        private Provider eventEmitterProvider;
        private Provider serviceConfigProvider;
        private Provider playerServiceProvider;
        private Provider exoPlayerHelperProvider;
        private Provider bandwidthConfigProvider;
        private Provider bandwidthMeterProvider;
        private Provider clockProvider;
        private Provider exoPlayerConfigProvider;
        private Provider exoPlayerProvider;
        private Provider errorMapperProvider;
        private Provider errorHandlerProvider;
        private Provider scopedStateProvider;
        private Provider frameMonitorProvider;
        private Provider displayInfoProvider;
        private Provider surfaceConfigProvider;
        private Provider surfaceHolderProvider;
        private Provider surfaceManagerProvider;
        private Provider playbackTrackerProvider;
        private Provider bufferMonitorProvider;
        private Provider connectorProvider;
        private Provider playbackInfoProvider;
        private Provider timelineProvider;
        private Provider playbackStoreProvider;
        private Provider playerProvider;
        private Provider debugLoggerProvider;
        private Provider contextLoggerProvider;
        private Provider eventLoggerProvider;
        private Provider handlerProvider;
        private Provider playerErrorForwarderProvider;

        /**
         * playerProvider is DoubleCheck-wrapped, so the first call constructs the player together
         * with every dependency it reaches. Later calls return the stored object: calling
         * getPlayer() twice on one component yields the same player, while two components yield
         * two players.
         */
        @Override
        public Player getPlayer() {
            return (Player) this.playerProvider.get();
        }

        /**
         * The self-reference is stored first and initialize follows. Because initialize only
         * creates providers, no player, store or ExoPlayer-side object is instantiated while the
         * constructor runs.
         */
        private PlayerComponent(com.bitmovin.player.core.provider.ContextModule contextModule, PlayerConfigSource playerConfigSource, ConnectorModule connectorModule, com.bitmovin.player.core.provider.SessionModule sessionModule, Context context, PlayerConfig playerConfig, SettingsProvider settingsProvider, ExoPlayerConfig exoPlayerConfig) {
            this.playerComponent = this;
            initialize(contextModule, playerConfigSource, connectorModule, sessionModule, context, playerConfig, settingsProvider, exoPlayerConfig);
        }

        /**
         * A new factory is returned on each call, but every one points to this same component. As
         * a result, all playlists share this player's scope, event emitter, store and
         * ExoPlayerFactory providers, and each playlist gets its own playlist-level set.
         */
        @Override
        public PlaylistBuilder.Factory playlistFactory() {
            return new PlaylistComponentFactory(this.playerComponent);
        }

        /**
         * Fields are assigned in dependency order. A factory call receives whatever provider
         * object the field holds at that moment, so a provider must be assigned before any line
         * that passes it on, or the dependent factory would capture null. The module arguments are
         * not stored as fields; only the factories built from them keep them.
         */
        private void initialize(com.bitmovin.player.core.provider.ContextModule contextModule, PlayerConfigSource playerConfigSource, ConnectorModule connectorModule, com.bitmovin.player.core.provider.SessionModule sessionModule, Context context, PlayerConfig playerConfig, SettingsProvider settingsProvider, ExoPlayerConfig exoPlayerConfig) {
            // The caller's config and context are wrapped with InstanceFactory, so get() hands
            // back exactly the object given to create(). No factory or caching step is involved.
            this.playerConfigProvider = InstanceFactory.create(playerConfig);
            this.contextProvider = InstanceFactory.create(context);
            // Looper, dispatcher and scope form a chain: the looper comes from the context through
            // the context module, the dispatcher from the looper, and the scope from the
            // dispatcher. Most objects at all three levels take this scope, so its order here is
            // fixed.
            this.looperProvider = DoubleCheck.provider(LooperFactory.create(contextModule, this.contextProvider));
            this.dispatcherProvider = DoubleCheck.provider(DispatcherFactory.create(contextModule, this.looperProvider));
            this.scopeProvider = DoubleCheck.provider(ScopeProviderFactory.create(this.dispatcherProvider));
            // The store registry and the config-derived state feed the player store. The playlist
            // stores and, beneath them, the source stores are then built on top of this player
            // store.
            this.storeRegistryProvider = DoubleCheck.provider(StoreRegistryFactory.create());
            this.playerConfigStateProvider = DoubleCheck.provider(PlayerConfigStateFactory.create(this.playerConfigProvider));
            this.playerStoreProvider = DoubleCheck.provider(PlayerStoreFactory.create(this.storeRegistryProvider, this.playerConfigStateProvider));
            this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(this.contextProvider, this.playerConfigProvider));
            this.playerResourceProvider = DoubleCheck.provider(PlayerResourceFactory.create(this.contextProvider, this.scopeProvider));
            this.configSourceProvider = DoubleCheck.provider(ConfigSourceFactory.create(playerConfigSource));
            // The ad event relay depends only on the player store, so one relay serves every
            // playlist. The playlist-level ad event handler reads it through the playerComponent
            // reference.
            this.adEventRelayProvider = DoubleCheck.provider(AdEventRelayProvider.create(this.playerStoreProvider));
            this.eventEmitterProvider = DoubleCheck.provider(EventEmitterFactory.create());
            this.serviceConfigProvider = DoubleCheck.provider(ServiceConfigFactory.create(this.playerConfigProvider));
            // The service config is built from the player config and then feeds the player
            // service. The video and audio track controllers in each playlist also take this same
            // serviceConfigProvider directly.
            this.playerServiceProvider = DoubleCheck.provider(PlayerServiceFactory.create(this.contextProvider, this.serviceConfigProvider));
            this.exoPlayerHelperProvider = DoubleCheck.provider(ExoPlayerHelperFactory.create());
            this.bandwidthConfigProvider = DoubleCheck.provider(BandwidthConfigFactory.create());
            this.bandwidthMeterProvider = DoubleCheck.provider(BandwidthMeterFactory.create(this.bandwidthConfigProvider));
            this.clockProvider = DoubleCheck.provider(ClockFactory.create());
            this.exoPlayerConfigProvider = InstanceFactory.create(exoPlayerConfig);
            // The object from ExoPlayerFactory is cached at player level and takes eight
            // providers, including the caller's ExoPlayerConfig. Playlist and source components
            // read this provider instead of building their own, so after the first get() every
            // handler that takes it works on one shared object.
            this.exoPlayerProvider = DoubleCheck.provider(ExoPlayerFactory.create(this.contextProvider, this.playerStoreProvider, this.eventEmitterProvider, this.playerServiceProvider, this.exoPlayerHelperProvider, this.bandwidthMeterProvider, this.clockProvider, this.exoPlayerConfigProvider));
            this.errorMapperProvider = DoubleCheck.provider(ErrorMapperFactory.create());
            // The error handler combines scope, device info and the error mapper. It is cached
            // here, so the player and the player error forwarder built from it share a single
            // instance.
            this.errorHandlerProvider = DoubleCheck.provider(ErrorHandlerFactory.create(this.scopeProvider, this.deviceInfoProvider, this.errorMapperProvider));
            // This pulls the event emitter, player store, scope and ExoPlayerFactory result
            // together. Its first get() therefore forces all four to exist.
            this.scopedStateProvider = DoubleCheck.provider(ScopedStateProvider.create(this.eventEmitterProvider, this.playerStoreProvider, this.scopeProvider, this.exoPlayerProvider));
            this.frameMonitorProvider = DoubleCheck.provider(FrameMonitorFactory.create());
            this.displayInfoProvider = DoubleCheck.provider(DisplayInfoFactory.create(this.contextProvider, this.scopeProvider));
            this.surfaceConfigProvider = DoubleCheck.provider(SurfaceConfigFactory.create());
            // Surface config, holder and manager are chained in that order. Each playlist's
            // surface provider later takes the manager and holder from this component, so all
            // playlists draw on one surface manager.
            this.surfaceHolderProvider = DoubleCheck.provider(SurfaceHolderFactory.create(this.surfaceConfigProvider));
            this.surfaceManagerProvider = DoubleCheck.provider(SurfaceManagerFactory.create(this.scopeProvider, this.displayInfoProvider, this.surfaceHolderProvider));
            this.playbackTrackerProvider = DoubleCheck.provider(PlaybackTrackerFactory.create(this.scopeProvider));
            this.bufferMonitorProvider = DoubleCheck.provider(BufferMonitorFactory.create(this.scopeProvider));
            // These four providers come from the connector and session modules that
            // ComponentFactory created for this player only, so no two players share them.
            this.connectorProvider = DoubleCheck.provider(ConnectorFactory.create(connectorModule));
            this.playbackInfoProvider = DoubleCheck.provider(PlaybackInfoFactory.create(sessionModule));
            this.timelineProvider = DoubleCheck.provider(TimelineFactory.create(sessionModule));
            this.playbackStoreProvider = DoubleCheck.provider(PlaybackStoreFactory.create(sessionModule));
            // The player takes nineteen providers rather than instances. The factory can therefore
            // be wired before any of them is constructed, and each dependency is built only when
            // the player's construction, triggered by getPlayer(), first asks for it.
            this.playerProvider = DoubleCheck.provider(BitmovinPlayerFactory.create(this.playerConfigProvider, this.dispatcherProvider, this.scopeProvider, this.playerStoreProvider, this.deviceInfoProvider, this.playerResourceProvider, this.configSourceProvider, this.adEventRelayProvider, this.exoPlayerProvider, this.errorHandlerProvider, this.scopedStateProvider, this.frameMonitorProvider, this.surfaceManagerProvider, this.playbackTrackerProvider, this.bufferMonitorProvider, this.connectorProvider, this.playbackInfoProvider, this.timelineProvider, this.playbackStoreProvider));
            // Nothing in this component passes the providers below to a factory. PlaylistComponent
            // and SourceComponentImpl read them through their playerComponent reference (loggers,
            // the DRM event handler's Handler, the load error policy's error forwarder), so they
            // must stay assigned here.
            this.debugLoggerProvider = DoubleCheck.provider(DebugLoggerFactory.create());
            this.contextLoggerProvider = DoubleCheck.provider(ContextLoggerFactory.create(this.contextProvider));
            this.eventLoggerProvider = DoubleCheck.provider(EventLoggerFactory.create());
            // Built from the context module and context, like the looper, but wired as a separate
            // provider. Only source-level DRM event handlers take it.
            this.handlerProvider = DoubleCheck.provider(HandlerFactory.create(contextModule, this.contextProvider));
            this.playerErrorForwarderProvider = DoubleCheck.provider(PlayerErrorForwarderFactory.create(this.errorHandlerProvider));
        }
    }

    /**
     * Carries only the parent player component. Each create() call builds an independent
     * PlaylistComponent against that parent.
     */
    private static final class PlaylistComponentFactory implements PlaylistBuilder.Factory {
        private final PlayerComponent playerComponent;

        /**
         * A null playlistConfig throws NullPointerException before anything is built. The three
         * module objects are created anew for each playlist, so providers derived from them never
         * span two playlists.
         */
        @Override
        public PlaylistBuilder create(PlaylistConfig playlistConfig) {
            Preconditions.checkNotNull(playlistConfig);
            return new PlaylistComponent(this.playerComponent, new PlaylistSource(), new SourceComponentSource(), new SessionSource(), playlistConfig);
        }

        /**
         * Stores the parent only; no provider is created until create() is called.
         */
        private PlaylistComponentFactory(PlayerComponent playerComponent) {
            this.playerComponent = playerComponent;
        }
    }

    /**
     * Playlist-scope component. DoubleCheck providers declared here cache one object per playlist,
     * while anything read through playerComponent is the player-wide instance. For example, two
     * playlists created from one player get two distinct playlist stores and playlist controllers
     * but the same ExoPlayerFactory result and event emitter.
     */
    private static final class PlaylistComponent implements PlaylistBuilder {
        private final PlayerComponent playerComponent;
        /**
         * Self-reference passed with the parent to each SourceComponentFactory, giving source
         * components access to both levels.
         */
        private final PlaylistComponent playlistComponent;
        private Provider playlistConfigProvider;
        private Provider playerStateProvider;
        private Provider playlistStoreProvider;
        private Provider playlistStateProvider;
        private Provider playlistContextProvider;
        private Provider playlistServiceProvider;
        private Provider playerCoreProvider;
        private Provider eventBridgeProvider;
        private Provider adConfigProvider;
        private Provider adBridgeProvider;
        private Provider exoEventBridgeProvider;
        private Provider playbackEventHandlerProvider;
        private Provider timeHandlerProvider;
        private Provider playbackConfigHandlerProvider;
        private Provider sourceLoadStateProvider;
        private Provider transitionHandlerProvider;
        private Provider sourceLoaderProvider;
        private Provider sourceLoadCoordinatorProvider;
        private Provider qualityControllerProvider;
        private Provider videoTrackControllerProvider;
        private Provider audioTrackControllerProvider;
        private Provider playlistFactoryProvider;
        private Provider sourceFactoryProvider;
        private Provider videoTrackLoggerProvider;
        private Provider playlistResourceProvider;
        private Provider playlistBufferMonitorProvider;
        private Provider playlistSurfaceProvider;
        private Provider sourceComponentProvider;
        private Provider playlistSourceProvider;
        private Provider playlistPlaybackTrackerProvider;
        private Provider playlistTimelineProvider;
        private Provider sessionHandlerProvider;
        private Provider sessionTimeProvider;
        private Provider seekHandlerProvider;
        private Provider playlistLoadProvider;
        private Provider playbackStateHandlerProvider;
        private Provider sessionStateProvider;
        private Provider playlistTransitionProvider;
        private Provider adEventHandlerProvider;
        private Provider adPlaybackProvider;
        private Provider liveEdgeHandlerProvider;
        private Provider playlistMediaHandlerProvider;
        private Provider trackSelectionHandlerProvider;
        private Provider qualityEventHandlerProvider;
        private Provider sourceLoadHandlerProvider;
        private Provider sessionPlayerProvider;
        private Provider sessionSettingsProvider;
        private Provider sessionErrorProvider;
        private Provider sessionMetricsProvider;
        private Provider playlistControllerProvider;
        private Provider sessionScopeProvider;
        private Provider playlistLoggerProvider;
        private Provider drmConfigProvider;
        private Provider drmSessionManagerProvider;
        private Provider playlistFrameMonitorProvider;

        /**
         * This getter is cached per playlist, so repeated calls return one state object. The first
         * call also builds the playlist store, player state and player store it depends on.
         */
        @Override
        public PlaylistState playlistState() {
            return (PlaylistState) this.playlistStateProvider.get();
        }

        /**
         * The first call builds the controller and, transitively, the large set of playlist
         * handlers it takes. The player-level objects it reaches are built too, unless getPlayer()
         * or another playlist already created them.
         */
        @Override
        public PlaylistController playlistController() {
            return (PlaylistController) this.playlistControllerProvider.get();
        }

        /**
         * Returns a new factory per call, bound to this playlist and its player. Sources created
         * through any of these factories therefore share this playlist's store, context and DRM
         * session manager.
         */
        @Override
        public SourceComponent.Factory sourceFactory() {
            return new SourceComponentFactory(this.playerComponent, this.playlistComponent);
        }

        /**
         * Both references must be set before initialize runs, because initialize reads fields
         * through this.playerComponent on its very first provider. If the assignment came later,
         * that dereference would throw NullPointerException.
         */
        private PlaylistComponent(PlayerComponent playerComponent, PlaylistSource playlistSource, SourceComponentSource sourceComponentSource, SessionSource sessionSource, PlaylistConfig playlistConfig) {
            this.playlistComponent = this;
            this.playerComponent = playerComponent;
            initialize(playlistSource, sourceComponentSource, sessionSource, playlistConfig);
        }

        /**
         * Same ordering rule as the player component: each provider is assigned before any later
         * factory call that receives it. The three module arguments are only retained by the
         * factories created from them.
         */
        private void initialize(PlaylistSource playlistSource, SourceComponentSource sourceComponentSource, SessionSource sessionSource, PlaylistConfig playlistConfig) {
            this.playlistConfigProvider = InstanceFactory.create(playlistConfig);
            // Player state merges the player config with this playlist's config. The playlist
            // store then layers that state onto the shared player store, tying each playlist's
            // store to the player-wide one.
            this.playerStateProvider = DoubleCheck.provider(PlayerStateFactory.create(this.playerComponent.playerConfigProvider, this.playlistConfigProvider));
            this.playlistStoreProvider = DoubleCheck.provider(PlaylistStoreFactory.create(this.playerComponent.playerStoreProvider, this.playerStateProvider));
            // The playlist state and the context built from it both depend on the playlist store.
            // Almost every playlist and source object below takes the context, which is why it
            // comes this early.
            this.playlistStateProvider = DoubleCheck.provider(PlaylistStateFactory.create(this.playerComponent.scopeProvider, this.playlistStoreProvider, this.playlistConfigProvider));
            this.playlistContextProvider = DoubleCheck.provider(PlaylistContextFactory.create(this.playlistStoreProvider, this.playlistStateProvider));
            this.playlistServiceProvider = DoubleCheck.provider(PlaylistServiceFactory.create(this.playerComponent.playerStoreProvider, this.playlistContextProvider));
            // This mixes player-level providers (scope, context, config, player service,
            // ExoPlayerFactory result) with playlist-level ones (context and playlist service). It
            // is cached per playlist, though its inputs from the player are shared.
            this.playerCoreProvider = DoubleCheck.provider(PlayerCoreProvider.create(this.playerComponent.scopeProvider, this.playerComponent.contextProvider, this.playerComponent.playerConfigProvider, this.playlistContextProvider, this.playerComponent.playerServiceProvider, this.playlistServiceProvider, this.playerComponent.exoPlayerProvider));
            // The event bridge must exist before the ExoPlayer-side event bridge, the playback
            // event handler and the source load handler, since all three take it. The playback
            // event handler additionally takes the ad bridge and the ExoPlayer-side bridge.
            this.eventBridgeProvider = DoubleCheck.provider(PlaylistEventBridgeFactory.create(this.playlistStoreProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.debugLoggerProvider, this.playerComponent.eventEmitterProvider, this.playerComponent.playerConfigProvider));
            this.adConfigProvider = DoubleCheck.provider(AdConfigFactory.create(this.playlistContextProvider));
            this.adBridgeProvider = DoubleCheck.provider(AdBridgeFactory.create(this.adConfigProvider));
            this.exoEventBridgeProvider = DoubleCheck.provider(ExoEventBridgeFactory.create(this.playerComponent.exoPlayerProvider, this.eventBridgeProvider));
            this.playbackEventHandlerProvider = DoubleCheck.provider(PlaybackEventHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playerComponent.deviceInfoProvider, this.playerComponent.exoPlayerProvider, this.eventBridgeProvider, this.adBridgeProvider, this.exoEventBridgeProvider));
            this.timeHandlerProvider = DoubleCheck.provider(TimeHandlerFactory.create(this.playlistStoreProvider, this.playlistContextProvider, this.playerComponent.exoPlayerProvider));
            this.playbackConfigHandlerProvider = DoubleCheck.provider(PlaybackConfigHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playerComponent.playerConfigProvider, this.playerComponent.scopeProvider));
            // Source load state takes the playback event handler, so it follows it. The loader
            // then takes the load state and the transition handler, and the coordinator takes the
            // loader.
            this.sourceLoadStateProvider = DoubleCheck.provider(SourceLoadStateFactory.create(this.playlistStoreProvider, this.playlistContextProvider, this.playbackEventHandlerProvider));
            this.transitionHandlerProvider = DoubleCheck.provider(TransitionHandlerFactory.create(this.playlistStoreProvider));
            this.sourceLoaderProvider = DoubleCheck.provider(SourceLoaderFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playerComponent.deviceInfoProvider, this.playerComponent.exoPlayerProvider, this.playlistContextProvider, this.sourceLoadStateProvider, this.transitionHandlerProvider));
            this.sourceLoadCoordinatorProvider = DoubleCheck.provider(SourceLoadCoordinatorFactory.create(this.sourceLoaderProvider, this.playbackEventHandlerProvider));
            this.qualityControllerProvider = DoubleCheck.provider(QualityControllerFactory.create(this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playerComponent.exoPlayerProvider));
            // The video and audio track controllers take nearly the same player-level inputs. They
            // differ only in that the video controller also takes the context logger.
            this.videoTrackControllerProvider = DoubleCheck.provider(VideoTrackControllerFactory.create(this.playerComponent.scopeProvider, this.playerComponent.contextLoggerProvider, this.playlistContextProvider, this.playerComponent.deviceInfoProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.playerServiceProvider, this.playerComponent.serviceConfigProvider, this.playerComponent.dispatcherProvider));
            this.audioTrackControllerProvider = DoubleCheck.provider(AudioTrackControllerFactory.create(this.playerComponent.scopeProvider, this.playlistContextProvider, this.playerComponent.deviceInfoProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.playerServiceProvider, this.playerComponent.serviceConfigProvider, this.playerComponent.dispatcherProvider));
            // Both providers come from the same SourceComponentSource. The playlist factory
            // provider is cached per playlist, while the source factory provider is left
            // unwrapped, so each get() on it goes back to the factory instead of returning a
            // stored object.
            this.playlistFactoryProvider = DoubleCheck.provider(PlaylistFactoryProvider.create(sourceComponentSource));
            this.sourceFactoryProvider = SourceFactoryProvider.create(sourceComponentSource);
            this.videoTrackLoggerProvider = DoubleCheck.provider(VideoTrackLoggerFactory.create(this.playerComponent.exoPlayerProvider, this.playerComponent.debugLoggerProvider));
            this.playlistResourceProvider = DoubleCheck.provider(PlaylistResourceFactory.create(this.playerComponent.playerResourceProvider, this.playerComponent.exoPlayerProvider, this.playlistContextProvider));
            this.playlistBufferMonitorProvider = DoubleCheck.provider(PlaylistBufferMonitorFactory.create(this.playbackEventHandlerProvider));
            this.playlistSurfaceProvider = DoubleCheck.provider(PlaylistSurfaceFactory.create(this.playerComponent.scopeProvider, this.playlistContextProvider, this.playerComponent.displayInfoProvider, this.playerComponent.surfaceManagerProvider, this.playerComponent.surfaceHolderProvider));
            // This aggregates nineteen providers from both levels, including the two factory
            // providers above. It is cached, so the playlist controller and anything else that
            // takes it share one instance per playlist.
            this.sourceComponentProvider = DoubleCheck.provider(SourceComponentProvider.create(this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playerComponent.deviceInfoProvider, this.playbackEventHandlerProvider, this.timeHandlerProvider, this.playbackConfigHandlerProvider, this.sourceLoadCoordinatorProvider, this.qualityControllerProvider, this.videoTrackControllerProvider, this.audioTrackControllerProvider, this.playlistFactoryProvider, this.sourceFactoryProvider, this.videoTrackLoggerProvider, this.playlistResourceProvider, this.playlistBufferMonitorProvider, this.playlistSurfaceProvider, this.playerComponent.surfaceManagerProvider, this.playerComponent.playerServiceProvider, this.playerComponent.exoPlayerProvider));
            this.playlistSourceProvider = DoubleCheck.provider(PlaylistSourceFactory.create(playlistSource));
            this.playlistPlaybackTrackerProvider = DoubleCheck.provider(PlaylistPlaybackTrackerFactory.create(this.playlistStoreProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.scopeProvider, this.playlistContextProvider));
            this.playlistTimelineProvider = DoubleCheck.provider(PlaylistTimelineFactory.create(this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playerComponent.exoPlayerProvider));
            // Providers built from sessionSource are not wrapped in DoubleCheck and so do not
            // cache at this scope. Whether repeated get() calls return the same object depends on
            // those factories and the SessionSource behind them.
            this.sessionHandlerProvider = SessionHandlerFactory.create(sessionSource);
            this.sessionTimeProvider = SessionTimeFactory.create(sessionSource);
            // The seek handler takes the unwrapped session time provider. The playlist load
            // provider and the playback state handler take the seek handler, so it must be
            // assigned before both of them.
            this.seekHandlerProvider = DoubleCheck.provider(SeekHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.timeHandlerProvider, this.sessionTimeProvider));
            this.playlistLoadProvider = DoubleCheck.provider(PlaylistLoadProvider.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playerComponent.scopeProvider, this.sourceLoadCoordinatorProvider, this.sessionHandlerProvider, this.seekHandlerProvider));
            this.playbackStateHandlerProvider = DoubleCheck.provider(PlaybackStateHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playlistContextProvider, this.playerComponent.exoPlayerProvider, this.seekHandlerProvider));
            this.sessionStateProvider = SessionStateFactory.create(sessionSource);
            // The transition takes the player core, the session state and the source load
            // coordinator. All of these are assigned above, so none of the captured fields is
            // null.
            this.playlistTransitionProvider = DoubleCheck.provider(PlaylistTransitionFactory.create(this.playlistStoreProvider, this.playlistStateProvider, this.playlistContextProvider, this.playerComponent.scopeProvider, this.playerCoreProvider, this.sessionStateProvider, this.sourceLoadCoordinatorProvider, this.sessionHandlerProvider));
            // Reads the player-wide ad event relay, so ad events from every playlist pass through
            // the same relay instance.
            this.adEventHandlerProvider = DoubleCheck.provider(AdEventHandlerFactory.create(this.playlistContextProvider, this.playerComponent.adEventRelayProvider));
            this.adPlaybackProvider = DoubleCheck.provider(AdPlaybackFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playerComponent.exoPlayerHelperProvider));
            this.liveEdgeHandlerProvider = DoubleCheck.provider(LiveEdgeHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playlistContextProvider, this.playerComponent.exoPlayerProvider));
            this.playlistMediaHandlerProvider = DoubleCheck.provider(PlaylistMediaHandlerFactory.create(this.playlistStoreProvider, this.playlistContextProvider, this.playerComponent.exoPlayerProvider));
            this.trackSelectionHandlerProvider = DoubleCheck.provider(TrackSelectionHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.playlistStoreProvider, this.playlistContextProvider, this.playerComponent.scopeProvider, this.playerComponent.exoPlayerProvider));
            this.qualityEventHandlerProvider = DoubleCheck.provider(QualityEventHandlerFactory.create(this.playlistStoreProvider, this.playerComponent.eventEmitterProvider, this.qualityControllerProvider));
            this.sourceLoadHandlerProvider = DoubleCheck.provider(SourceLoadHandlerFactory.create(this.playlistStoreProvider, this.playerComponent.playerConfigProvider, this.playlistContextProvider, this.playerComponent.eventEmitterProvider, this.sourceLoadStateProvider, this.transitionHandlerProvider, this.eventBridgeProvider));
            this.sessionPlayerProvider = SessionPlayerFactory.create(sessionSource);
            this.sessionSettingsProvider = SessionSettingsFactory.create(sessionSource);
            this.sessionErrorProvider = SessionErrorFactory.create(sessionSource);
            this.sessionMetricsProvider = SessionMetricsFactory.create(sessionSource);
            // The controller takes twenty-seven providers, including this playlist's timeline and
            // the player-level timeline provider, and all five unwrapped session providers. Its
            // first get() therefore builds most of the playlist graph.
            this.playlistControllerProvider = DoubleCheck.provider(PlaylistControllerFactory.create(this.playlistConfigProvider, this.playlistStoreProvider, this.playerComponent.scopeProvider, this.playlistStateProvider, this.playlistContextProvider, this.playerCoreProvider, this.sourceComponentProvider, this.playlistSourceProvider, this.playlistPlaybackTrackerProvider, this.playlistTimelineProvider, this.playlistLoadProvider, this.playbackStateHandlerProvider, this.playlistTransitionProvider, this.adEventHandlerProvider, this.adPlaybackProvider, this.liveEdgeHandlerProvider, this.playlistMediaHandlerProvider, this.trackSelectionHandlerProvider, this.qualityEventHandlerProvider, this.seekHandlerProvider, this.sourceLoadHandlerProvider, this.playerComponent.timelineProvider, this.sessionStateProvider, this.sessionPlayerProvider, this.sessionSettingsProvider, this.sessionErrorProvider, this.sessionMetricsProvider));
            // The providers from here to the end are not passed to any factory in this component.
            // Source components read them through their playlistComponent reference when building
            // logging, DRM, thumbnail, media item and source controller objects, so they must be
            // assigned before any source component's providers are first used.
            this.sessionScopeProvider = SessionScopeFactory.create(sessionSource);
            this.playlistLoggerProvider = DoubleCheck.provider(PlaylistLoggerFactory.create());
            this.drmConfigProvider = DoubleCheck.provider(DrmConfigFactory.create());
            // The DRM session manager is cached per playlist, so every source component created
            // from this playlist hands the same instance to its DRM session handler.
            this.drmSessionManagerProvider = DoubleCheck.provider(DrmSessionManagerFactory.create(this.drmConfigProvider));
            // Combines the player-wide frame monitor with context, device info and scope. Source
            // media items read this per-playlist result.
            this.playlistFrameMonitorProvider = DoubleCheck.provider(PlaylistFrameMonitorFactory.create(this.playerComponent.frameMonitorProvider, this.playerComponent.contextProvider, this.playerComponent.deviceInfoProvider, this.playerComponent.scopeProvider));
        }
    }

    /**
     * Holds both parent components. Each create() call builds a fresh SourceComponentImpl under
     * them.
     */
    private static final class SourceComponentFactory implements SourceComponent.Factory {
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        /**
         * A null sourceId or sessionConfig throws NullPointerException. Otherwise each call builds
         * a new component, so calling create twice with the same sourceId gives two separate sets
         * of source-level objects rather than a shared one.
         */
        @Override
        public SourceComponent create(String sourceId, SessionConfig sessionConfig) {
            Preconditions.checkNotNull(sourceId);
            Preconditions.checkNotNull(sessionConfig);
            return new SourceComponentImpl(this.playerComponent, this.playlistComponent, sourceId, sessionConfig);
        }

        /**
         * Stores both parents; no provider exists until create() is called.
         */
        private SourceComponentFactory(PlayerComponent playerComponent, PlaylistComponent playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }
    }

    /**
     * Source-scope component. DoubleCheck providers here cache one object per source, while fields
     * read through playerComponent and playlistComponent resolve to the player-wide and
     * playlist-wide instances.
     */
    private static final class SourceComponentImpl implements SourceComponent {
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;
        private final SourceComponentImpl sourceComponent;
        private Provider sourceIdProvider;
        private Provider sourceStateProvider;
        private Provider sourceStoreProvider;
        private Provider sessionConfigProvider;
        private Provider sourceSessionProvider;
        private Provider sourcePlaybackEventProvider;
        private Provider sourceContextProvider;
        private Provider trackConfigProvider;
        private Provider sourceResourceProvider;
        private Provider sourceVideoTracksProvider;
        private Provider trackFilterProvider;
        private Provider sourceQualityProvider;
        private Provider sourceAudioTracksProvider;
        private Provider subtitleConfigProvider;
        private Provider sourceSubtitleTracksProvider;
        private Provider trackCollectionProvider;
        private Provider mediaFormatProvider;
        private Provider adSourceProvider;
        private Provider adLoaderProvider;
        private Provider trackStateProvider;
        private Provider mediaSourceProvider;
        private Provider drmCallbackProvider;
        private Provider drmEventHandlerProvider;
        private Provider drmStorageConfigProvider;
        private Provider drmStorageProvider;
        private Provider drmLicenseLoaderProvider;
        private Provider drmLicenseRenewerProvider;
        private Provider errorCodeMapperProvider;
        private Provider sourceErrorForwarderProvider;
        private Provider drmSessionHandlerProvider;
        private Provider metadataParserProvider;
        private Provider eventStreamProvider;
        private Provider timedMetadataParserProvider;
        private Provider metadataParserRegistryProvider;
        private Provider loadConfigProvider;
        private Provider loadErrorPolicyProvider;
        private Provider loadControlProvider;
        private Provider trackSelectionProvider;
        private Provider mediaLoaderProvider;
        private Provider videoEventHandlerProvider;
        private Provider liveOffsetHandlerProvider;
        private Provider liveStateHandlerProvider;
        private Provider thumbnailConfigProvider;
        private Provider thumbnailParserProvider;
        private Provider thumbnailLoaderProvider;
        private Provider thumbnailHandlerProvider;
        private Provider sourceTimeHandlerProvider;
        private Provider sourceFrameMonitorProvider;
        private Provider mediaItemProvider;
        private Provider adScheduleProvider;
        private Provider adScheduleHandlerProvider;
        private Provider trackEventProvider;
        private Provider trackUpdateHandlerProvider;
        private Provider videoQualityHandlerProvider;
        private Provider sourceQualityEventProvider;
        private Provider qualitySelectionHandlerProvider;
        private Provider qualityChangeHandlerProvider;
        private Provider subtitleEventHandlerProvider;
        private Provider subtitleCueHandlerProvider;
        private Provider subtitleSelectionHandlerProvider;
        private Provider audioEventHandlerProvider;
        private Provider trackChangeHandlerProvider;
        private Provider sourceControllerProvider;

        /**
         * This getter is cached per source. The first call builds the controller and,
         * transitively, the media, DRM, metadata, loading, live, thumbnail, ad, track, quality,
         * subtitle and audio objects it takes.
         */
        @Override
        public SourceController sourceController() {
            return (SourceController) this.sourceControllerProvider.get();
        }

        /**
         * The parents are assigned before initialize, which dereferences both of them while
         * wiring. The String argument becomes the sourceIdProvider value.
         */
        private SourceComponentImpl(PlayerComponent playerComponent, PlaylistComponent playlistComponent, String str, SessionConfig sessionConfig) {
            this.sourceComponent = this;
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            initialize(str, sessionConfig);
        }

        /**
         * Same ordering rule as the other components: a provider is assigned before any later
         * factory call that captures it.
         */
        private void initialize(String str, SessionConfig sessionConfig) {
            // Wrapping the id lets many factories below receive the same string through a
            // provider, including source state, tracks, ads, DRM, live handling and thumbnails.
            this.sourceIdProvider = InstanceFactory.create(str);
            this.sourceStateProvider = DoubleCheck.provider(SourceStateFactory.create(this.sourceIdProvider));
            // The source store is built on this playlist's store, chaining every source's state
            // under the playlist store and, in turn, the player store.
            this.sourceStoreProvider = DoubleCheck.provider(SourceStoreFactory.create(this.playlistComponent.playlistStoreProvider, this.sourceStateProvider));
            this.sessionConfigProvider = InstanceFactory.create(sessionConfig);
            // Built from the caller's session config and the player-wide scope. Nearly every
            // source handler below takes it, so it is assigned before all of them.
            this.sourceSessionProvider = DoubleCheck.provider(SourceControllerProviderFactory.create(this.sessionConfigProvider, this.playerComponent.scopeProvider));
            this.sourcePlaybackEventProvider = DoubleCheck.provider(SourcePlaybackEventFactory.create(this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider));
            // The source context combines the id, the object above, the source store and the
            // playlist context. It links each source's context to its playlist's.
            this.sourceContextProvider = DoubleCheck.provider(SourceContextFactory.create(this.sourceIdProvider, this.sourceSessionProvider, this.sourceStoreProvider, this.playlistComponent.playlistContextProvider));
            this.trackConfigProvider = DoubleCheck.provider(TrackConfigFactory.create(this.playerComponent.deviceInfoProvider));
            this.sourceResourceProvider = DoubleCheck.provider(SourceResourceFactory.create(this.playerComponent.contextProvider, this.sourceSessionProvider));
            // The video, audio and subtitle track providers share the same track config and source
            // resource instances because both are cached per source. The subtitle tracks
            // additionally take the audio tracks provider, so audio is assigned first.
            this.sourceVideoTracksProvider = DoubleCheck.provider(SourceVideoTracksFactory.create(this.sourceIdProvider, this.playlistComponent.playlistContextProvider, this.trackConfigProvider, this.sourceResourceProvider));
            this.trackFilterProvider = DoubleCheck.provider(TrackFilterFactory.create());
            this.sourceQualityProvider = DoubleCheck.provider(SourceQualityFactory.create(this.playerComponent.playerConfigProvider, this.sourceIdProvider, this.playlistComponent.playlistContextProvider, this.trackFilterProvider));
            this.sourceAudioTracksProvider = DoubleCheck.provider(SourceAudioTracksFactory.create(this.sourceIdProvider, this.playlistComponent.playlistContextProvider, this.trackConfigProvider, this.sourceResourceProvider));
            this.subtitleConfigProvider = DoubleCheck.provider(SubtitleConfigFactory.create());
            this.sourceSubtitleTracksProvider = DoubleCheck.provider(SourceSubtitleTracksFactory.create(this.sourceIdProvider, this.playlistComponent.playlistContextProvider, this.sourceAudioTracksProvider, this.sourceResourceProvider, this.subtitleConfigProvider));
            // The track collection gathers video tracks, the quality provider and subtitle tracks,
            // but not the audio tracks directly. Those reach it only through the subtitle tracks
            // provider.
            this.trackCollectionProvider = DoubleCheck.provider(TrackCollectionFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceVideoTracksProvider, this.sourceQualityProvider, this.sourceSubtitleTracksProvider, this.sourceSessionProvider));
            this.mediaFormatProvider = DoubleCheck.provider(MediaFormatFactory.create(this.playerComponent.deviceInfoProvider));
            // The media format object is built from device info and is shared within this source
            // by the ad source, load error policy and source controller.
            this.adSourceProvider = DoubleCheck.provider(AdSourceFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.mediaFormatProvider));
            this.adLoaderProvider = DoubleCheck.provider(AdLoaderFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponent.eventEmitterProvider, this.adSourceProvider, this.playerComponent.exoPlayerProvider, this.sourceSessionProvider, this.playerComponent.eventLoggerProvider));
            this.trackStateProvider = DoubleCheck.provider(TrackStateFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.subtitleConfigProvider));
            // Media source creation draws on the track collection, ad loader and track state built
            // above, plus the shared ExoPlayerFactory result and player service. The media loader
            // below then takes this provider.
            this.mediaSourceProvider = DoubleCheck.provider(MediaSourceFactory.create(this.sourceIdProvider, this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.playerComponent.exoPlayerProvider, this.sourceContextProvider, this.trackCollectionProvider, this.adLoaderProvider, this.trackStateProvider, this.playerComponent.playerServiceProvider, this.sourceSessionProvider));
            this.drmCallbackProvider = DoubleCheck.provider(DrmCallbackFactory.create());
            // The DRM event handler uses the player-level Handler and event emitter. The license
            // loader and renewer both take it, so they share one handler per source.
            this.drmEventHandlerProvider = DoubleCheck.provider(DrmEventHandlerFactory.create(this.playerComponent.handlerProvider, this.playerComponent.eventEmitterProvider));
            this.drmStorageConfigProvider = DoubleCheck.provider(DrmStorageConfigFactory.create());
            this.drmStorageProvider = DoubleCheck.provider(DrmStorageFactory.create(this.drmStorageConfigProvider));
            this.drmLicenseLoaderProvider = DoubleCheck.provider(DrmLicenseLoaderFactory.create(this.drmEventHandlerProvider, this.drmStorageProvider, this.sourceResourceProvider));
            this.drmLicenseRenewerProvider = DoubleCheck.provider(DrmLicenseRenewerFactory.create(this.playerComponent.eventEmitterProvider, this.drmEventHandlerProvider, this.sourceResourceProvider, this.playlistComponent.playlistLoggerProvider));
            this.errorCodeMapperProvider = DoubleCheck.provider(ErrorCodeMapperFactory.create());
            this.sourceErrorForwarderProvider = DoubleCheck.provider(SourceErrorForwarderFactory.create(this.errorCodeMapperProvider));
            // The DRM session handler takes fifteen providers from all three levels. The session
            // manager and logger come from the playlist, the config, context logger and
            // ExoPlayerFactory result from the player, and the license loader, renewer and error
            // forwarder from this source.
            this.drmSessionHandlerProvider = DoubleCheck.provider(DrmSessionHandlerFactory.create(this.sourceIdProvider, this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider, this.playlistComponent.playlistContextProvider, this.playerComponent.playerConfigProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.contextLoggerProvider, this.sourceResourceProvider, this.drmCallbackProvider, this.drmLicenseLoaderProvider, this.drmLicenseRenewerProvider, this.playlistComponent.drmSessionManagerProvider, this.playlistComponent.playlistLoggerProvider, this.sourceErrorForwarderProvider));
            this.metadataParserProvider = DoubleCheck.provider(MetadataParserFactory.create());
            this.eventStreamProvider = DoubleCheck.provider(EventStreamFactory.create());
            this.timedMetadataParserProvider = DoubleCheck.provider(TimedMetadataParserFactory.create());
            // The metadata parser, event stream and timed metadata parser are cached per source
            // and reused outside this registry. The live state handler takes the parser, the
            // thumbnail handler takes the event stream, and the live offset handler takes the
            // timed parser, so each sees the same instance as the registry.
            this.metadataParserRegistryProvider = DoubleCheck.provider(MetadataParserRegistryFactory.create(this.metadataParserProvider, this.eventStreamProvider, this.timedMetadataParserProvider));
            this.loadConfigProvider = DoubleCheck.provider(LoadConfigFactory.create(this.playerComponent.contextProvider, this.playerComponent.deviceInfoProvider, this.playerComponent.clockProvider));
            // The load error policy combines the player-level error forwarder with this source's
            // error code mapper. That mapper is the same cached instance the source error
            // forwarder uses.
            this.loadErrorPolicyProvider = DoubleCheck.provider(LoadErrorPolicyFactory.create(this.playerComponent.deviceInfoProvider, this.playerComponent.playerErrorForwarderProvider, this.mediaFormatProvider, this.errorCodeMapperProvider, this.sourceSessionProvider));
            this.loadControlProvider = DoubleCheck.provider(LoadControlFactory.create(this.sourceResourceProvider, this.playerComponent.exoPlayerProvider));
            this.trackSelectionProvider = DoubleCheck.provider(TrackSelectionFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceSessionProvider));
            // The media loader pulls together the media source, load config, error policy, load
            // control and track selection. It also takes the player-level dispatcher and the
            // playlist context.
            this.mediaLoaderProvider = DoubleCheck.provider(MediaLoaderFactory.create(this.sourceIdProvider, this.playerComponent.playerConfigProvider, this.playerComponent.dispatcherProvider, this.playlistComponent.playlistContextProvider, this.mediaSourceProvider, this.loadConfigProvider, this.loadErrorPolicyProvider, this.loadControlProvider, this.trackSelectionProvider));
            this.videoEventHandlerProvider = DoubleCheck.provider(VideoEventHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider));
            this.liveOffsetHandlerProvider = DoubleCheck.provider(LiveOffsetHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.sourceIdProvider, this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.exoPlayerProvider, this.timedMetadataParserProvider));
            this.liveStateHandlerProvider = DoubleCheck.provider(LiveStateHandlerFactory.create(this.sourceIdProvider, this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.exoPlayerProvider, this.metadataParserProvider));
            this.thumbnailConfigProvider = DoubleCheck.provider(ThumbnailConfigFactory.create(this.playlistComponent.playlistLoggerProvider));
            this.thumbnailParserProvider = DoubleCheck.provider(ThumbnailParserFactory.create());
            this.thumbnailLoaderProvider = DoubleCheck.provider(ThumbnailLoaderFactory.create(this.thumbnailConfigProvider, this.thumbnailParserProvider));
            this.thumbnailHandlerProvider = DoubleCheck.provider(ThumbnailHandlerFactory.create(this.sourceIdProvider, this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.exoPlayerProvider, this.eventStreamProvider, this.thumbnailLoaderProvider, this.sourceResourceProvider));
            this.sourceTimeHandlerProvider = DoubleCheck.provider(SourceTimeHandlerFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.exoPlayerProvider));
            this.sourceFrameMonitorProvider = DoubleCheck.provider(SourceFrameMonitorFactory.create(this.sourceIdProvider, this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.exoPlayerProvider));
            // The media item reads the playlist store and the playlist frame monitor rather than
            // this source's own store, so it depends on both parent levels.
            this.mediaItemProvider = DoubleCheck.provider(MediaItemFactory.create(this.sourceIdProvider, this.playerComponent.playerConfigProvider, this.playlistComponent.playlistStoreProvider, this.playlistComponent.playlistContextProvider, this.playlistComponent.playlistFrameMonitorProvider, this.sourceSessionProvider));
            this.adScheduleProvider = DoubleCheck.provider(AdScheduleFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponent.exoPlayerHelperProvider));
            // The ad schedule takes the player-level ExoPlayer helper, and the schedule handler
            // takes the schedule, so the schedule must be assigned first.
            this.adScheduleHandlerProvider = DoubleCheck.provider(AdScheduleHandlerFactory.create(this.sourceStoreProvider, this.adScheduleProvider));
            this.trackEventProvider = DoubleCheck.provider(TrackEventFactory.create(this.sourceIdProvider, this.sourceStoreProvider));
            this.trackUpdateHandlerProvider = DoubleCheck.provider(TrackUpdateHandlerFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.trackCollectionProvider, this.playerComponent.exoPlayerProvider));
            this.videoQualityHandlerProvider = DoubleCheck.provider(VideoQualityHandlerFactory.create(this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.playerServiceProvider, this.playerComponent.eventEmitterProvider));
            this.sourceQualityEventProvider = DoubleCheck.provider(SourceQualityEventFactory.create(this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider));
            this.qualitySelectionHandlerProvider = DoubleCheck.provider(QualitySelectionHandlerFactory.create(this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.playerServiceProvider, this.playerComponent.eventEmitterProvider));
            this.qualityChangeHandlerProvider = DoubleCheck.provider(QualityChangeHandlerFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponent.eventEmitterProvider));
            this.subtitleEventHandlerProvider = DoubleCheck.provider(SubtitleEventHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider));
            this.subtitleCueHandlerProvider = DoubleCheck.provider(SubtitleCueHandlerFactory.create(this.playerComponent.eventEmitterProvider, this.sourceStoreProvider, this.sourceSessionProvider));
            this.subtitleSelectionHandlerProvider = DoubleCheck.provider(SubtitleSelectionHandlerFactory.create(this.sourceStoreProvider, this.playerComponent.playerServiceProvider, this.playerComponent.eventEmitterProvider));
            this.audioEventHandlerProvider = DoubleCheck.provider(AudioEventHandlerFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponent.eventEmitterProvider));
            this.trackChangeHandlerProvider = DoubleCheck.provider(TrackChangeHandlerFactory.create(this.sourceIdProvider, this.playerComponent.eventEmitterProvider, this.playlistComponent.playlistContextProvider, this.sourceStoreProvider, this.sourceSessionProvider, this.playerComponent.exoPlayerProvider));
            // The source controller takes thirty-one providers. One of them is the playlist's
            // unwrapped session scope provider, passed through as-is rather than cached here.
            // Every other per-source provider above reaches the controller either directly or
            // through one of these inputs.
            this.sourceControllerProvider = DoubleCheck.provider(SourceControllerProvider.create(this.playerComponent.exoPlayerProvider, this.sourceStoreProvider, this.playlistComponent.sessionScopeProvider, this.sourcePlaybackEventProvider, this.mediaSourceProvider, this.drmSessionHandlerProvider, this.metadataParserRegistryProvider, this.mediaLoaderProvider, this.videoEventHandlerProvider, this.liveOffsetHandlerProvider, this.liveStateHandlerProvider, this.thumbnailHandlerProvider, this.sourceTimeHandlerProvider, this.sourceFrameMonitorProvider, this.mediaItemProvider, this.mediaFormatProvider, this.adScheduleHandlerProvider, this.trackSelectionProvider, this.trackEventProvider, this.trackUpdateHandlerProvider, this.videoQualityHandlerProvider, this.sourceQualityEventProvider, this.qualitySelectionHandlerProvider, this.qualityChangeHandlerProvider, this.subtitleConfigProvider, this.subtitleEventHandlerProvider, this.subtitleCueHandlerProvider, this.subtitleSelectionHandlerProvider, this.audioEventHandlerProvider, this.sourceResourceProvider, this.trackChangeHandlerProvider));
        }
    }
}
