/*
 * Builds a three-level object graph for a player: a root component made from a Context and
 * configs, playlist components made from a PlaylistConfig, and source components made per source
 * id and SessionConfig. Each level's initialize method wires providers in dependency order and
 * wraps most bindings in Dagger's DoubleCheck, so each is built at most once per component
 * instance and only when first requested. Child levels keep references to their parents and read
 * the parents' provider fields directly, so a parent's singletons are shared by all of its
 * children. Callers go from root to playlist to source: PlayerRoot.Factory.create, then
 * createPlaylistFactory, then createSourceFactory.
 */
package com.bitmovin.player.core.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.adapter.AdapterProviderFactory;
import com.bitmovin.player.core.e.PlaybackSessionFactory;
import com.bitmovin.player.core.advertising.AdsCoordinatorFactory;
import com.bitmovin.player.core.advertising.AdsManagerFactory;
import com.bitmovin.player.core.advertising.AdsPlaybackFactory;
import com.bitmovin.player.core.advertising.AdsStateFactory;
import com.bitmovin.player.core.advertising2.AdsHandlerFactory;
import com.bitmovin.player.core.advertising2.AdsProviderFactory;
import com.bitmovin.player.core.advertising2.AdsSessionFactory;
import com.bitmovin.player.core.advertising2.AdsTrackerFactory;
import com.bitmovin.player.core.analytics.AnalyticsFactory;
import com.bitmovin.player.core.audio.AudioFactory;
import com.bitmovin.player.core.buffer.BufferHolderFactory;
import com.bitmovin.player.core.buffer.BufferLoaderFactory;
import com.bitmovin.player.core.buffer.BufferManagerFactory;
import com.bitmovin.player.core.buffer.BufferSourceFactory;
import com.bitmovin.player.core.buffer.BufferStoreFactory;
import com.bitmovin.player.core.buffer.BufferWatcherFactory;
import com.bitmovin.player.core.cast.CastAdapterFactory;
import com.bitmovin.player.core.cast.CastControllerFactory;
import com.bitmovin.player.core.cast.CastDispatcherFactory;
import com.bitmovin.player.core.cast.CastEventFactory;
import com.bitmovin.player.core.cast.CastListenerFactory;
import com.bitmovin.player.core.cast.CastManagerFactory;
import com.bitmovin.player.core.cast.CastProviderFactory;
import com.bitmovin.player.core.cast.CastSessionFactory;
import com.bitmovin.player.core.cast.CastSourceFactory;
import com.bitmovin.player.core.cast.CastStateFactory;
import com.bitmovin.player.core.cast.CastStatusFactory;
import com.bitmovin.player.core.cast.CastStorageFactory;
import com.bitmovin.player.core.cast.CastSyncFactory;
import com.bitmovin.player.core.cast.CastSyncProviderFactory;
import com.bitmovin.player.core.codec.CodecFactory;
import com.bitmovin.player.core.codec.CodecRegistryFactory;
import com.bitmovin.player.core.connection.BufferFactory;
import com.bitmovin.player.core.connection.ChannelFactory;
import com.bitmovin.player.core.connection.ConnectionFactory;
import com.bitmovin.player.core.connection.ConnectionWriterFactory;
import com.bitmovin.player.core.connection.ObserverFactory;
import com.bitmovin.player.core.connection.ReaderFactory;
import com.bitmovin.player.core.connection.RequestFactory;
import com.bitmovin.player.core.connection.SignalFactory;
import com.bitmovin.player.core.cue.CueFactory;
import com.bitmovin.player.core.device.DeviceFactory;
import com.bitmovin.player.core.device.DeviceHandlerFactory;
import com.bitmovin.player.core.device.DeviceInfoFactory;
import com.bitmovin.player.core.device.DeviceReaderFactory;
import com.bitmovin.player.core.device.DeviceStateFactory;
import com.bitmovin.player.core.device.DeviceStoreFactory;
import com.bitmovin.player.core.device.DeviceWriterFactory;
import com.bitmovin.player.core.drm.ContextFactory;
import com.bitmovin.player.core.drm.DrmFactory;
import com.bitmovin.player.core.event.EventBridgeFactory;
import com.bitmovin.player.core.event.EventDispatcherFactory;
import com.bitmovin.player.core.event.PlaylistEventBusFactory;
import com.bitmovin.player.core.exoplayer.BufferLoadControlFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerFactory;
import com.bitmovin.player.core.factory.ComponentModule;
import com.bitmovin.player.core.factory.ControllerProvider;
import com.bitmovin.player.core.factory.EventBusFactory;
import com.bitmovin.player.core.factory.MediaSourceSet;
import com.bitmovin.player.core.factory.PlaybackStateSource;
import com.bitmovin.player.core.factory.PlaybackTimeProvider;
import com.bitmovin.player.core.factory.PlayerCoreProvider;
import com.bitmovin.player.core.factory.PlayerProviderFactory;
import com.bitmovin.player.core.factory.PlayerStateProvider;
import com.bitmovin.player.core.factory.PlaylistProvider;
import com.bitmovin.player.core.factory.PlaylistStateProvider;
import com.bitmovin.player.core.factory.ProviderStoreFactory;
import com.bitmovin.player.core.factory.RendererFactory;
import com.bitmovin.player.core.factory.ScopedPlayerProvider;
import com.bitmovin.player.core.factory.SourceComponentProvider;
import com.bitmovin.player.core.factory.SourceCoreFactory;
import com.bitmovin.player.core.factory.SourceItemFactory;
import com.bitmovin.player.core.factory.SourceResult;
import com.bitmovin.player.core.factory.SourceStoreFactory;
import com.bitmovin.player.core.factory.SourceStoreProvider;
import com.bitmovin.player.core.factory.SourceTrackFactory;
import com.bitmovin.player.core.factory.TrackSourceFactory;
import com.bitmovin.player.core.gateway.GatewayFactory;
import com.bitmovin.player.core.gateway.GatewayStoreFactory;
import com.bitmovin.player.core.lifecycle.ErrorFactory;
import com.bitmovin.player.core.lifecycle.ReleaseFactory;
import com.bitmovin.player.core.lifecycle.ScopeLifecycleFactory;
import com.bitmovin.player.core.manifest.ManifestFactory;
import com.bitmovin.player.core.manifest.ManifestSourceFactory;
import com.bitmovin.player.core.media.MediaControllerFactory;
import com.bitmovin.player.core.media.MediaFactory;
import com.bitmovin.player.core.media.MediaProviderFactory;
import com.bitmovin.player.core.media.MediaSessionFactory;
import com.bitmovin.player.core.network.NetworkFactory;
import com.bitmovin.player.core.pipeline.PipelineFactory;
import com.bitmovin.player.core.pipeline.PipelineSourceFactory;
import com.bitmovin.player.core.pipeline.PipelineTrackFactory;
import com.bitmovin.player.core.playback.PlaybackFactory;
import com.bitmovin.player.core.playback.PlaybackHandlerFactory;
import com.bitmovin.player.core.playback.PlaybackRunnerFactory;
import com.bitmovin.player.core.playback.PlaybackStatusFactory;
import com.bitmovin.player.core.playbackcontrol.PlaybackAdapterFactory;
import com.bitmovin.player.core.playbackcontrol.PlaybackCacheFactory;
import com.bitmovin.player.core.playbackcontrol.PlaybackSyncFactory;
import com.bitmovin.player.core.playbackcontrol.PlaybackTrackFactory;
import com.bitmovin.player.core.player.PlayerCoreFactory;
import com.bitmovin.player.core.progressive.ProgressiveAdsFactory;
import com.bitmovin.player.core.provider.AdapterFactory;
import com.bitmovin.player.core.provider.AssetManagerFactory;
import com.bitmovin.player.core.provider.CastContextFactory;
import com.bitmovin.player.core.provider.ConfigFactory;
import com.bitmovin.player.core.provider.ConfigProviderFactory;
import com.bitmovin.player.core.provider.ConfigSettingsFactory;
import com.bitmovin.player.core.provider.ContextModule;
import com.bitmovin.player.core.provider.EventStreamFactory;
import com.bitmovin.player.core.provider.GatewayConfigFactory;
import com.bitmovin.player.core.provider.HandlerFactory;
import com.bitmovin.player.core.provider.LooperFactory;
import com.bitmovin.player.core.provider.PlaybackStoreFactory;
import com.bitmovin.player.core.provider.PlayerStateFactory;
import com.bitmovin.player.core.provider.PreferencesFactory;
import com.bitmovin.player.core.provider.ProcessorFactory;
import com.bitmovin.player.core.provider.ResourceFactory;
import com.bitmovin.player.core.provider.ResourceModule;
import com.bitmovin.player.core.provider.ResourceSetFactory;
import com.bitmovin.player.core.provider.ScopeProviderFactory;
import com.bitmovin.player.core.provider.ServiceModule;
import com.bitmovin.player.core.provider.SessionFactoryProvider;
import com.bitmovin.player.core.provider.SessionLifecycleFactory;
import com.bitmovin.player.core.provider.SettingsFactory;
import com.bitmovin.player.core.provider.TaskExecutorFactory;
import com.bitmovin.player.core.provider.VrTrackerFactory;
import com.bitmovin.player.core.a0.SessionConfig;
import com.bitmovin.player.core.session.SessionProviderFactory;
import com.bitmovin.player.core.session.SessionStoreFactory;
import com.bitmovin.player.core.source.EventSourceFactory;
import com.bitmovin.player.core.source.SourceCacheFactory;
import com.bitmovin.player.core.source.SourceExtractorFactory;
import com.bitmovin.player.core.source.SourceLinkFactory;
import com.bitmovin.player.core.state.StateBridgeFactory;
import com.bitmovin.player.core.state.StateFactory;
import com.bitmovin.player.core.state.StateHolderFactory;
import com.bitmovin.player.core.state.StateIdFactory;
import com.bitmovin.player.core.state.StateManagerFactory;
import com.bitmovin.player.core.storage.StorageFactory;
import com.bitmovin.player.core.storage.StorageReaderFactory;
import com.bitmovin.player.core.stream.AssetFactory;
import com.bitmovin.player.core.stream.PeriodFactory;
import com.bitmovin.player.core.stream.PlaybackGateFactory;
import com.bitmovin.player.core.stream.PlaybackLoopFactory;
import com.bitmovin.player.core.stream.PlaybackStateFactory;
import com.bitmovin.player.core.stream.PlaybackStreamFactory;
import com.bitmovin.player.core.stream.SessionStateFactory;
import com.bitmovin.player.core.stream.SourceStateFactory;
import com.bitmovin.player.core.stream.WriterFactory;
import com.bitmovin.player.core.sync.RequestChannelFactory;
import com.bitmovin.player.core.sync.RequestSyncFactory;
import com.bitmovin.player.core.sync.SyncFactory;
import com.bitmovin.player.core.task.TaskQueueFactory;
import com.bitmovin.player.core.task.TaskRunnerFactory;
import com.bitmovin.player.core.threading.ThreadGuardFactory;
import com.bitmovin.player.core.e1.AssetThumbnailSourceFactory;
import com.bitmovin.player.core.e1.ThumbnailControllerFactory;
import com.bitmovin.player.core.e1.ThumbnailHandlerFactory;
import com.bitmovin.player.core.e1.ThumbnailManagerFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailRepositoryFactory;
import com.bitmovin.player.core.time.CastTimeFactory;
import com.bitmovin.player.core.time.ControllerProviderFactory;
import com.bitmovin.player.core.time.PlaybackClockFactory;
import com.bitmovin.player.core.time.SourceTimeFactory;
import com.bitmovin.player.core.time.TimeConfigFactory;
import com.bitmovin.player.core.time.TimeCursorFactory;
import com.bitmovin.player.core.time.TimeOffsetFactory;
import com.bitmovin.player.core.time.TimeProviderFactory;
import com.bitmovin.player.core.time.TimeServiceFactory;
import com.bitmovin.player.core.time.TimeSourceFactory;
import com.bitmovin.player.core.time.TimeUpdateFactory;
import com.bitmovin.player.core.time.TimelineFactory;
import com.bitmovin.player.core.time.VolumeProviderFactory;
import com.bitmovin.player.core.timeline.TimeBucketFactory;
import com.bitmovin.player.core.timeline.TimeHolderFactory;
import com.bitmovin.player.core.timeline.TimeInfoFactory;
import com.bitmovin.player.core.timeline.TimeMarkerFactory;
import com.bitmovin.player.core.timeline.TimeRangeFactory;
import com.bitmovin.player.core.timeline.TimeTrackerFactory;
import com.bitmovin.player.core.timer.TimerFactory;
import com.bitmovin.player.core.timer.TimerHolderFactory;
import com.bitmovin.player.core.timer.TimerSourceFactory;
import com.bitmovin.player.core.timer.TimerStoreFactory;
import com.bitmovin.player.core.tracker.TrackerFactory;
import com.bitmovin.player.core.vr.ListenerFactory;
import com.bitmovin.player.core.vr.VrControllerFactory;
import com.bitmovin.player.core.vr.VrPlayerFactory;
import com.bitmovin.player.core.vr.VrSessionFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the component implementations as private nested classes. The only public member is
 * factory(). The nested classes can read each other's private provider fields because Java gives
 * nested classes access to the private members of their enclosing class.
 */
public final class PlayerComponents2 {

    /**
     * Returns a new factory on every call, and that factory holds no fields. No graph exists until
     * create runs, so calling factory() twice and creating twice gives two independent roots with
     * separate singletons.
     */
    public static PlayerRoot.Factory factory() {
        return new PlayerComponentFactory();
    }

    /**
     * Checks the four root inputs and builds one PlayerComponent for each create call, with
     * nothing cached between calls.
     */
    private static final class PlayerComponentFactory implements PlayerRoot.Factory {
        /**
         * All four arguments are required. A null one makes Preconditions throw
         * NullPointerException before any module or provider is created, so no partly wired graph
         * is returned. A fresh ContextModule and ServiceModule are made for each root, so two
         * players built from the same factory never share a module instance.
         */
        @Override
        public PlayerRoot create(
                Context context,
                PlayerConfig playerConfig,
                ComponentModule componentModule,
                ExoPlayerConfig exoPlayerConfig) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(playerConfig);
            Preconditions.checkNotNull(componentModule);
            Preconditions.checkNotNull(exoPlayerConfig);
            // The modules are created here rather than supplied by the caller. They are passed
            // only into initialize, where the factories that take a module receive them, and the
            // component keeps no field for either module.
            return new PlayerComponent(new ContextModule(), new ServiceModule(), context, playerConfig, componentModule, exoPlayerConfig);
        }
    }

    /**
     * Root scope of the graph. Its provider fields are assigned once, during construction. They
     * are then read by getPlayer and by the playlist and source components beneath it, which pass
     * these same provider objects into their own factories. So a root binding such as
     * sessionProvider resolves to one instance across every playlist and source under this root.
     */
    private static final class PlayerComponent implements PlayerRoot {
        /**
         * Self-reference handed to PlaylistComponentFactory, so every playlist created here is
         * bound to this root's provider fields.
         */
        private final PlayerComponent playerComponent = this;

        /**
         * Every provider field has the raw Provider type, so get() returns Object and the public
         * accessors must cast. The fields are null until initialize runs, and the constructor
         * completes initialize before the object is returned.
         */
        private Provider playerConfigProvider;
        private Provider contextProvider;
        private Provider looperProvider;
        private Provider handlerProvider;
        private Provider sessionProvider;
        private Provider stateProvider;
        private Provider configSettingsProvider;
        private Provider stateManagerProvider;
        private Provider playerProvider;
        private Provider drmProvider;
        private Provider scopeProvider;
        private Provider componentModuleProvider;
        private Provider providerStoreProvider;
        private Provider networkProvider;
        private Provider observerProvider;
        private Provider pipelineProvider;
        private Provider pipelineSourceProvider;
        private Provider bufferLoadControlProvider;
        private Provider codecRegistryProvider;
        private Provider codecProvider;
        private Provider audioProvider;
        private Provider exoPlayerConfigProvider;
        private Provider exoPlayerProvider;
        private Provider manifestProvider;
        private Provider manifestSourceProvider;
        private Provider eventBusProvider;
        private Provider scopeLifecycleProvider;
        private Provider analyticsProvider;
        private Provider vrTrackerProvider;
        private Provider vrControllerProvider;
        private Provider vrSessionProvider;
        private Provider eventBridgeProvider;
        private Provider storageProvider;
        private Provider configProvider;
        private Provider mediaSessionProvider;
        private Provider castContextProvider;
        private Provider castManagerProvider;
        private Provider castListenerProvider;
        private Provider sessionStoreProvider;
        private Provider castDispatcherProvider;
        private Provider castStateProvider;
        private Provider playerCoreProvider;
        private Provider mediaProvider;
        private Provider mediaFactoryProvider;
        private Provider preferencesProvider;
        private Provider assetManagerProvider;
        private Provider gatewayProvider;

        /**
         * Resolves the object built by PlayerCoreFactory and casts it to Player. Because
         * playerCoreProvider is a DoubleCheck, the first call triggers construction and later
         * calls return that same instance. If the factory produced something that is not a Player,
         * the cast throws ClassCastException.
         */
        @Override
        public Player getPlayer() {
            return (Player) playerCoreProvider.get();
        }

        /**
         * Private, so only PlayerComponentFactory can build a root, and only after its null
         * checks. All wiring finishes in initialize before any caller can reach the object.
         */
        private PlayerComponent(ContextModule contextModule, ServiceModule serviceModule, Context contextParam, PlayerConfig playerConfigParam, ComponentModule componentModuleParam, ExoPlayerConfig exoPlayerConfigParam) {
            initialize(contextModule, serviceModule, contextParam, playerConfigParam, componentModuleParam, exoPlayerConfigParam);
        }

        /**
         * Each call returns a new factory bound to this root, and that factory holds no playlist
         * state. Every PlaylistComponent it creates gets its own playlist-level singletons but
         * shares this root's providers. For example, two playlists from the same root see
         * different stateHolderProvider instances but one sessionProvider.
         */
        @Override
        public PlaylistRoot.Factory createPlaylistFactory() {
            return new PlaylistComponentFactory(this.playerComponent);
        }

        /**
         * Assigns every root provider so that each line passes only fields already set above it.
         * Factories receive the field values at the moment of the call, so moving a line above an
         * assignment it depends on would pass null. Nothing is built here: DoubleCheck defers
         * calling the wrapped factory until its own first get, so construction cost is paid on
         * first use through getPlayer or a child component.
         */
        private void initialize(final ContextModule contextModule, final ServiceModule serviceModule, final Context contextParam, final PlayerConfig playerConfigParam, final ComponentModule componentModuleParam, final ExoPlayerConfig exoPlayerConfigParam) {
            // InstanceFactory wraps the caller's object as it is, so every get on this provider
            // returns the same PlayerConfig that was passed to create. It needs no DoubleCheck
            // because it constructs nothing.
            this.playerConfigProvider = InstanceFactory.create(playerConfigParam);
            this.contextProvider = InstanceFactory.create(contextParam);
            // looperProvider is wired on contextModule and the Context, handlerProvider on
            // looperProvider, and sessionProvider on handlerProvider. sessionProvider is then
            // passed to many root, playlist and source bindings, which makes it one of the most
            // widely shared singletons in the graph.
            this.looperProvider = DoubleCheck.provider(LooperFactory.create(contextModule, this.contextProvider));
            this.handlerProvider = DoubleCheck.provider(HandlerFactory.create(contextModule, this.looperProvider));
            this.sessionProvider = DoubleCheck.provider(SessionProviderFactory.create(this.handlerProvider));
            // getInstance() is called with no arguments, so this binding takes no inputs from the
            // graph. Like the others it is wrapped in DoubleCheck, so its value is memoized at
            // root level.
            this.stateProvider = DoubleCheck.provider(StateFactory.getInstance());
            // configSettingsProvider is derived from the PlayerConfig and feeds
            // stateManagerProvider together with stateProvider. stateManagerProvider is then
            // handed to the observer, exoPlayer, event bus, cast and player-core bindings below,
            // and to playlist bindings such as stateHolderProvider, so one instance per root backs
            // all of them.
            this.configSettingsProvider = DoubleCheck.provider(ConfigSettingsFactory.create(this.playerConfigProvider));
            this.stateManagerProvider = DoubleCheck.provider(StateManagerFactory.create(this.stateProvider, this.configSettingsProvider));
            // playerProvider depends only on the Context and PlayerConfig and is passed to many
            // playlist and source bindings. drmProvider adds sessionProvider, and it reaches the
            // child levels only through the playlist's sourceCoreProvider.
            this.playerProvider = DoubleCheck.provider(PlayerProviderFactory.create(this.contextProvider, this.playerConfigProvider));
            this.drmProvider = DoubleCheck.provider(DrmFactory.create(this.contextProvider, this.sessionProvider));
            // scopeProvider takes no inputs, yet it is one of the most widely passed root
            // providers and reaches playlist and source bindings alike. providerStoreProvider is
            // built on it and must therefore come after it.
            this.scopeProvider = DoubleCheck.provider(ScopeProviderFactory.getInstance());
            this.componentModuleProvider = InstanceFactory.create(componentModuleParam);
            this.providerStoreProvider = DoubleCheck.provider(ProviderStoreFactory.create(this.scopeProvider));
            // networkProvider takes six earlier root providers, including the caller's
            // ComponentModule. It must stay below the scope, session, componentModule, player, drm
            // and providerStore assignments.
            this.networkProvider = DoubleCheck.provider(NetworkFactory.create(this.scopeProvider, this.sessionProvider, this.componentModuleProvider, this.playerProvider, this.drmProvider, this.providerStoreProvider));
            // observerProvider depends only on stateManagerProvider. Besides the player core, it
            // is read by the playlist's bufferProvider.
            this.observerProvider = DoubleCheck.provider(ObserverFactory.create(this.stateManagerProvider));
            // pipelineProvider comes from the PlayerConfig, and pipelineSourceProvider adds the
            // Context. Both must precede exoPlayerProvider, which takes pipelineSourceProvider.
            // The playlist's timeInfo and playback bindings read each of them directly.
            this.pipelineProvider = DoubleCheck.provider(PipelineFactory.create(this.playerConfigProvider));
            this.pipelineSourceProvider = DoubleCheck.provider(PipelineSourceFactory.create(this.contextProvider, this.pipelineProvider));
            // bufferLoadControlProvider, codecRegistryProvider and audioProvider take no inputs,
            // and codecProvider wraps the registry. They all sit above exoPlayerProvider because
            // it takes bufferLoadControl, codec and audio.
            this.bufferLoadControlProvider = DoubleCheck.provider(BufferLoadControlFactory.getInstance());
            this.codecRegistryProvider = DoubleCheck.provider(CodecRegistryFactory.getInstance());
            this.codecProvider = DoubleCheck.provider(CodecFactory.create(this.codecRegistryProvider));
            this.audioProvider = DoubleCheck.provider(AudioFactory.getInstance());
            this.exoPlayerConfigProvider = InstanceFactory.create(exoPlayerConfigParam);
            // exoPlayerProvider combines context, stateManager, scope, pipelineSource,
            // bufferLoadControl, codec, audio and the caller's ExoPlayerConfig. It is later passed
            // into many playlist and source bindings, for example timeServiceProvider and
            // rendererProvider, so every source of every playlist under this root receives this
            // same provider object.
            this.exoPlayerProvider = DoubleCheck.provider(ExoPlayerFactory.create(this.contextProvider, this.stateManagerProvider, this.scopeProvider, this.pipelineSourceProvider, this.bufferLoadControlProvider, this.codecProvider, this.audioProvider, this.exoPlayerConfigProvider));
            this.manifestProvider = DoubleCheck.provider(ManifestFactory.getInstance());
            // manifestSourceProvider is built on session, player and manifestProvider, and it is
            // later the single input of gatewayProvider. eventBusProvider must follow
            // exoPlayerProvider because it takes it.
            this.manifestSourceProvider = DoubleCheck.provider(ManifestSourceFactory.create(this.sessionProvider, this.playerProvider, this.manifestProvider));
            this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(this.scopeProvider, this.stateManagerProvider, this.sessionProvider, this.exoPlayerProvider));
            // scopeLifecycleProvider is also read by the playlist's releaseProvider. The VR chain
            // runs from vrTrackerProvider to vrControllerProvider to vrSessionProvider, which also
            // needs analyticsProvider. The playlist's vrPlayerProvider later takes analytics,
            // vrSession and vrController from here, while eventBridgeProvider and storageProvider
            // each need only sessionProvider.
            this.scopeLifecycleProvider = DoubleCheck.provider(ScopeLifecycleFactory.getInstance());
            this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(this.contextProvider, this.sessionProvider));
            this.vrTrackerProvider = DoubleCheck.provider(VrTrackerFactory.getInstance());
            this.vrControllerProvider = DoubleCheck.provider(VrControllerFactory.create(this.vrTrackerProvider));
            this.vrSessionProvider = DoubleCheck.provider(VrSessionFactory.create(this.sessionProvider, this.analyticsProvider, this.vrControllerProvider));
            this.eventBridgeProvider = DoubleCheck.provider(EventBridgeFactory.create(this.sessionProvider));
            this.storageProvider = DoubleCheck.provider(StorageFactory.create(this.sessionProvider));
            // configProvider is the only binding built from serviceModule. Besides the player
            // core, the playlist's adsManagerProvider also takes it.
            this.configProvider = DoubleCheck.provider(ConfigFactory.create(serviceModule));
            this.mediaSessionProvider = DoubleCheck.provider(MediaSessionFactory.getInstance());
            // castContextProvider is built from mediaSessionProvider and the Context and then fans
            // out to castManagerProvider, castStateProvider and several playlist-level cast
            // bindings. castStateProvider sits last in this group because it needs
            // castDispatcherProvider, which in turn needs sessionStoreProvider.
            this.castContextProvider = DoubleCheck.provider(CastContextFactory.create(this.mediaSessionProvider, this.contextProvider));
            this.castManagerProvider = DoubleCheck.provider(CastManagerFactory.create(this.scopeProvider, this.stateManagerProvider, this.sessionProvider, this.castContextProvider));
            this.castListenerProvider = DoubleCheck.provider(CastListenerFactory.create(this.handlerProvider, this.sessionProvider));
            this.sessionStoreProvider = DoubleCheck.provider(SessionStoreFactory.create(this.handlerProvider));
            this.castDispatcherProvider = DoubleCheck.provider(CastDispatcherFactory.create(this.stateManagerProvider, this.sessionProvider, this.sessionStoreProvider));
            this.castStateProvider = DoubleCheck.provider(CastStateFactory.create(this.castContextProvider, this.castDispatcherProvider));
            // playerCoreProvider is the binding getPlayer exposes, and it receives nineteen root
            // providers. It is assigned only after all of them, so none is passed as null. The
            // bindings assigned after it, from mediaProvider to gatewayProvider, are not its
            // inputs; the playlist and source components read them through their playerComponent
            // reference.
            this.playerCoreProvider = DoubleCheck.provider(PlayerCoreFactory.create(this.playerConfigProvider, this.handlerProvider, this.sessionProvider, this.stateManagerProvider, this.playerProvider, this.drmProvider, this.networkProvider, this.observerProvider, this.exoPlayerProvider, this.manifestSourceProvider, this.eventBusProvider, this.scopeLifecycleProvider, this.vrSessionProvider, this.eventBridgeProvider, this.storageProvider, this.configProvider, this.castManagerProvider, this.castListenerProvider, this.castStateProvider));
            this.mediaProvider = DoubleCheck.provider(MediaProviderFactory.getInstance());
            this.mediaFactoryProvider = DoubleCheck.provider(MediaFactory.create(this.contextProvider));
            // preferencesProvider and assetManagerProvider are, with looperProvider and
            // handlerProvider, the four bindings that take contextModule. The playlist's
            // cueProvider reads the preferences provider, and each source's
            // assetThumbnailSourceProvider reads the asset manager provider.
            this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(contextModule, this.contextProvider));
            this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create(contextModule, this.contextProvider));
            this.gatewayProvider = DoubleCheck.provider(GatewayFactory.create(this.manifestSourceProvider));
        }
    }

    /**
     * Attaches new playlist components to one existing root and keeps only that root reference.
     */
    private static final class PlaylistComponentFactory implements PlaylistRoot.Factory {
        /**
         * Root that this factory's playlists attach to. It is final, so every playlist from one
         * factory shares the same root.
         */
        private final PlayerComponent playerComponent;

        private PlaylistComponentFactory(PlayerComponent playerComponent) {
            this.playerComponent = playerComponent;
        }

        /**
         * Rejects a null PlaylistConfig with NullPointerException before any playlist state
         * exists. It creates a fresh ResourceModule for each playlist, so no two playlists share a
         * module instance. Calling create twice with the same config still gives two independent
         * PlaylistComponents, because nothing here caches by config.
         */
        @Override
        public PlaylistRoot create(final PlaylistConfig playlistConfig) {
            Preconditions.checkNotNull(playlistConfig);
            return new PlaylistComponent(this.playerComponent, new ResourceModule(), playlistConfig);
        }
    }

    /**
     * Middle scope, with one instance per create call, holding playlist-level singletons. It does
     * not copy the root's providers; it reads them through playerComponent while wiring, so root
     * and playlist bindings are mixed in its factory calls. Sources created beneath it read both
     * this component's fields and the root's.
     */
    private static final class PlaylistComponent implements PlaylistRoot {
        /**
         * Passed to SourceComponentFactory, so sources attach to this playlist instance rather
         * than to a new one.
         */
        private final PlaylistComponent playlistComponent = this;

        /**
         * Parent root. It is final, so a playlist stays bound to the root that created it for its
         * whole life.
         */
        private final PlayerComponent playerComponent;
        private Provider playlistConfigProvider;
        private Provider playerStateProvider;
        private Provider stateHolderProvider;
        private Provider playlistStateProvider;
        private Provider playerStateSourceProvider;
        private Provider pipelineTrackProvider;
        private Provider playlistPlayerCoreProvider;
        private Provider timeServiceProvider;
        private Provider connectionProvider;
        private Provider volumeProvider;
        private Provider timeOffsetProvider;
        private Provider playbackClockProvider;
        private Provider timeProvider;
        private Provider timeConfigProvider;
        private Provider controllerProvider;
        private Provider timeSourceProvider;
        private Provider trackSourceProvider;
        private Provider playbackStoreProvider;
        private Provider deviceProvider;
        private Provider timeInfoProvider;
        private Provider playbackProvider;
        private Provider adsStateProvider;
        private Provider progressiveAdsProvider;
        private Provider adsHandlerProvider;
        private Provider configSourceProvider;
        private Provider adapterProvider;
        private Provider adapterFactoryProvider;
        private Provider trackerProvider;
        private Provider adsSessionProvider;
        private Provider adsProvider;
        private Provider adsTrackerProvider;
        private Provider resourceProvider;
        private Provider adsPlaybackProvider;
        private Provider playbackSessionProvider;
        private Provider adsManagerProvider;
        private Provider adsCoordinatorProvider;
        private Provider timeRangeProvider;
        private Provider sourceCoreProvider;
        private Provider storageReaderProvider;
        private Provider vrPlayerProvider;
        private Provider sourceComponentProvider;
        private Provider cueProvider;
        private Provider eventDispatcherProvider;
        private Provider sourceTrackProvider;
        private Provider castSourceProvider;
        private Provider castProvider;
        private Provider castEventProvider;
        private Provider castAdapterProvider;
        private Provider castControllerProvider;
        private Provider castSyncSourceProvider;
        private Provider castSessionProvider;
        private Provider sourceStoreProvider;
        private Provider timeCursorProvider;
        private Provider processorProvider;
        private Provider castTimeProvider;
        private Provider timeUpdateProvider;
        private Provider playbackTimeProvider;
        private Provider timeControllerProvider;
        private Provider playlistEventBusProvider;
        private Provider bufferProvider;
        private Provider requestProvider;
        private Provider syncProvider;
        private Provider sourceCacheProvider;
        private Provider periodProvider;
        private Provider deviceInfoProvider;
        private Provider scopedPlayerProvider;
        private Provider timeBucketProvider;
        private Provider playbackRunnerProvider;
        private Provider castStorageProvider;
        private Provider castSyncProvider;
        private Provider listenerProvider;
        private Provider sourceStoreSetProvider;
        private Provider castStatusProvider;
        private Provider deviceStateProvider;
        private Provider bufferManagerProvider;
        private Provider playlistProvider;
        private Provider mediaControllerProvider;
        private Provider thumbnailControllerProvider;
        private Provider thumbnailRepositoryProvider;
        private Provider releaseProvider;

        /**
         * Returns the memoized object from playlistStateProvider, cast to MediaSourceSet. Repeated
         * calls return the same instance for this playlist. A value of another type would throw
         * ClassCastException at the cast.
         */
        @Override
        public MediaSourceSet getPlaylist() {
            return (MediaSourceSet) playlistStateProvider.get();
        }

        /**
         * The value comes from playlistProvider, the binding assigned near the end of initialize
         * that takes the largest set of providers in this component. It is cast to
         * PlaybackStateSource, and the first call triggers its construction through DoubleCheck.
         */
        @Override
        public PlaybackStateSource getPlaybackState() {
            return (PlaybackStateSource) playlistProvider.get();
        }

        /**
         * Stores the parent before calling initialize, because initialize reads playerComponent's
         * provider fields. Reversing these two lines would throw NullPointerException at the first
         * root field access.
         */
        private PlaylistComponent(PlayerComponent playerComponent, ResourceModule resourceModule, PlaylistConfig playlistConfigParam) {
            this.playerComponent = playerComponent;
            initialize(resourceModule, playlistConfigParam);
        }

        /**
         * Each call returns a new factory tied to this playlist and its root. Sources it creates
         * share this playlist's singletons, such as stateHolderProvider and
         * playerStateSourceProvider.
         */
        @Override
        public SourceRoot.Factory createSourceFactory() {
            return new SourceComponentFactory(this.playerComponent, this.playlistComponent);
        }

        /**
         * Wires playlist bindings in dependency order, mixing this component's fields with the
         * root's. As in the root, each factory gets provider references at call time, and
         * DoubleCheck defers construction to the first get. stateHolderProvider, fed by the root's
         * stateManagerProvider and this playlist's playerStateProvider, is passed to a large share
         * of the bindings below and to every source's stateBridgeProvider.
         */
        private void initialize(final ResourceModule resourceModule, final PlaylistConfig playlistConfigParam) {
            // Wraps the caller's PlaylistConfig unchanged. create has already rejected null, and
            // every get returns that same object.
            this.playlistConfigProvider = InstanceFactory.create(playlistConfigParam);
            // The root PlayerConfig and this playlist's PlaylistConfig first meet in
            // playerStateProvider. stateHolderProvider builds on it, then playlistStateProvider
            // and playerStateSourceProvider are added in that order, because each needs the one
            // before it.
            this.playerStateProvider = DoubleCheck.provider(PlayerStateFactory.create(this.playerComponent.playerConfigProvider, this.playlistConfigProvider));
            this.stateHolderProvider = DoubleCheck.provider(StateHolderFactory.create(this.playerComponent.stateManagerProvider, this.playerStateProvider));
            this.playlistStateProvider = DoubleCheck.provider(PlaylistStateProvider.create(this.playerComponent.sessionProvider, this.stateHolderProvider, this.playlistConfigProvider));
            this.playerStateSourceProvider = DoubleCheck.provider(PlayerStateProvider.create(this.stateHolderProvider, this.playlistStateProvider));
            this.pipelineTrackProvider = DoubleCheck.provider(PipelineTrackFactory.create(this.playerComponent.stateManagerProvider, this.playerStateSourceProvider));
            // playlistPlayerCoreProvider is a per-playlist binding, separate from the root's
            // playerCoreProvider. It reuses the root's exoPlayerProvider and
            // pipelineSourceProvider, so all playlists under one root hand it the same provider
            // objects.
            this.playlistPlayerCoreProvider = DoubleCheck.provider(PlayerCoreProvider.create(this.playerComponent.sessionProvider, this.playerComponent.contextProvider, this.playerComponent.playerConfigProvider, this.playerStateSourceProvider, this.playerComponent.pipelineSourceProvider, this.pipelineTrackProvider, this.playerComponent.exoPlayerProvider));
            // The time chain runs through timeServiceProvider, then connectionProvider into
            // volumeProvider, then timeOffsetProvider, and meets in playbackClockProvider, which
            // needs all of them. playbackClockProvider is then passed to the controller, playback
            // store, ads and storage reader bindings, so it must stay above them.
            this.timeServiceProvider = DoubleCheck.provider(TimeServiceFactory.create(this.stateHolderProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.mediaProvider, this.playerComponent.scopeProvider, this.playerComponent.playerConfigProvider));
            this.connectionProvider = DoubleCheck.provider(ConnectionFactory.create(this.playerStateSourceProvider));
            this.volumeProvider = DoubleCheck.provider(VolumeProviderFactory.create(this.connectionProvider));
            this.timeOffsetProvider = DoubleCheck.provider(TimeOffsetFactory.create(this.playerComponent.exoPlayerProvider, this.timeServiceProvider));
            this.playbackClockProvider = DoubleCheck.provider(PlaybackClockFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerComponent.playerProvider, this.playerComponent.exoPlayerProvider, this.timeServiceProvider, this.volumeProvider, this.timeOffsetProvider));
            this.timeProvider = DoubleCheck.provider(TimeProviderFactory.create(this.stateHolderProvider, this.playerStateSourceProvider, this.playerComponent.exoPlayerProvider));
            this.timeConfigProvider = DoubleCheck.provider(TimeConfigFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.playerConfigProvider, this.playerComponent.sessionProvider));
            this.controllerProvider = DoubleCheck.provider(ControllerProvider.create(this.stateHolderProvider, this.playerStateSourceProvider, this.playbackClockProvider));
            this.timeSourceProvider = DoubleCheck.provider(TimeSourceFactory.create(this.stateHolderProvider));
            // trackSourceProvider needs controllerProvider and timeSourceProvider, and
            // playbackStoreProvider needs trackSourceProvider plus the clock. The ads bindings
            // further down take playbackStoreProvider, which fixes this order.
            this.trackSourceProvider = DoubleCheck.provider(TrackSourceFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerComponent.playerProvider, this.playerComponent.exoPlayerProvider, this.playerStateSourceProvider, this.controllerProvider, this.timeSourceProvider));
            this.playbackStoreProvider = DoubleCheck.provider(PlaybackStoreFactory.create(this.trackSourceProvider, this.playbackClockProvider));
            this.deviceProvider = DoubleCheck.provider(DeviceFactory.create(this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerComponent.exoPlayerProvider));
            // timeInfoProvider and playbackProvider receive the same playerStateSourceProvider and
            // the same root session, player, exoPlayer, pipelineSource, pipeline and handler
            // providers. timeInfoProvider also takes the root mediaFactoryProvider.
            this.timeInfoProvider = DoubleCheck.provider(TimeInfoFactory.create(this.playerComponent.sessionProvider, this.playerComponent.mediaFactoryProvider, this.playerStateSourceProvider, this.playerComponent.playerProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.pipelineSourceProvider, this.playerComponent.pipelineProvider, this.playerComponent.handlerProvider));
            this.playbackProvider = DoubleCheck.provider(PlaybackFactory.create(this.playerComponent.sessionProvider, this.playerStateSourceProvider, this.playerComponent.playerProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.pipelineSourceProvider, this.playerComponent.pipelineProvider, this.playerComponent.handlerProvider));
            this.adsStateProvider = DoubleCheck.provider(AdsStateFactory.create(this.playerComponent.sessionProvider));
            // progressiveAdsProvider and adsHandlerProvider both depend on the clock and
            // playbackStoreProvider. They feed adsPlaybackProvider and adsTrackerProvider
            // respectively.
            this.progressiveAdsProvider = DoubleCheck.provider(ProgressiveAdsFactory.create(this.playerComponent.sessionProvider, this.playbackClockProvider, this.stateHolderProvider, this.playerComponent.scopeProvider, this.playbackStoreProvider, this.playerComponent.handlerProvider, this.playerComponent.playerConfigProvider));
            this.adsHandlerProvider = DoubleCheck.provider(AdsHandlerFactory.create(this.stateHolderProvider, this.playerComponent.sessionProvider, this.playbackClockProvider, this.playbackStoreProvider));
            // configSourceProvider, adapterProvider and adapterFactoryProvider form a straight
            // chain that starts from the root PlayerConfig. adapterFactoryProvider is consumed by
            // adsTrackerProvider and playbackSessionProvider.
            this.configSourceProvider = DoubleCheck.provider(ConfigProviderFactory.create(this.playerComponent.playerConfigProvider));
            this.adapterProvider = DoubleCheck.provider(AdapterProviderFactory.create(this.configSourceProvider));
            this.adapterFactoryProvider = DoubleCheck.provider(AdapterFactory.create(this.adapterProvider));
            // trackerProvider takes nothing from the graph. Its provider is handed to
            // adsSessionProvider, adsTrackerProvider, playbackSessionProvider and
            // adsManagerProvider, so all four are given one provider whose get always yields the
            // same memoized instance.
            this.trackerProvider = DoubleCheck.provider(TrackerFactory.getInstance());
            this.adsSessionProvider = DoubleCheck.provider(AdsSessionFactory.create(this.trackerProvider, this.playerComponent.sessionProvider));
            this.adsProvider = DoubleCheck.provider(AdsProviderFactory.create(this.adsSessionProvider));
            this.adsTrackerProvider = DoubleCheck.provider(AdsTrackerFactory.create(this.playerComponent.scopeProvider, this.playbackClockProvider, this.playerComponent.sessionProvider, this.adsHandlerProvider, this.stateHolderProvider, this.adapterFactoryProvider, this.trackerProvider, this.playerComponent.playerConfigProvider, this.adsProvider));
            // Unlike its neighbours, resourceProvider is not wrapped in DoubleCheck, so nothing
            // here memoizes it. Every get goes straight to the factory built from this playlist's
            // ResourceModule, and whether that yields a new object each time depends on that
            // factory. adsPlaybackProvider is its only consumer.
            this.resourceProvider = ResourceFactory.create(resourceModule);
            this.adsPlaybackProvider = DoubleCheck.provider(AdsPlaybackFactory.create(this.playerComponent.sessionProvider, this.progressiveAdsProvider, this.adsTrackerProvider, this.resourceProvider));
            this.playbackSessionProvider = DoubleCheck.provider(PlaybackSessionFactory.create(this.playerComponent.scopeProvider, this.adapterFactoryProvider, this.trackerProvider));
            // adsManagerProvider gathers the ads bindings above plus the root configProvider, and
            // adsCoordinatorProvider is built on it. Both are inputs to sourceComponentProvider,
            // which is why the whole ads block precedes that line.
            this.adsManagerProvider = DoubleCheck.provider(AdsManagerFactory.create(this.playerComponent.scopeProvider, this.playerComponent.contextProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerComponent.playerConfigProvider, this.playbackClockProvider, this.adsStateProvider, this.playerComponent.configProvider, this.adsPlaybackProvider, this.trackerProvider, this.playbackSessionProvider));
            this.adsCoordinatorProvider = DoubleCheck.provider(AdsCoordinatorFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.adsManagerProvider));
            this.timeRangeProvider = DoubleCheck.provider(TimeRangeFactory.create(this.playerComponent.exoPlayerProvider, this.playerComponent.mediaProvider));
            this.sourceCoreProvider = DoubleCheck.provider(SourceCoreFactory.create(this.playerComponent.drmProvider, this.playerComponent.exoPlayerProvider, this.playerStateSourceProvider));
            this.storageReaderProvider = DoubleCheck.provider(StorageReaderFactory.create(this.playbackClockProvider));
            this.vrPlayerProvider = DoubleCheck.provider(VrPlayerFactory.create(this.playerComponent.sessionProvider, this.playerStateSourceProvider, this.playerComponent.analyticsProvider, this.playerComponent.vrSessionProvider, this.playerComponent.vrControllerProvider));
            // sourceComponentProvider joins the time, playback, ads, storage and VR bindings above
            // with root providers such as vrSessionProvider and exoPlayerProvider. It feeds
            // castStatusProvider and playlistProvider near the end.
            this.sourceComponentProvider = DoubleCheck.provider(SourceComponentProvider.create(this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerComponent.playerProvider, this.playbackClockProvider, this.timeProvider, this.timeConfigProvider, this.playbackStoreProvider, this.deviceProvider, this.timeInfoProvider, this.playbackProvider, this.adsManagerProvider, this.adsCoordinatorProvider, this.timeRangeProvider, this.sourceCoreProvider, this.storageReaderProvider, this.vrPlayerProvider, this.playerComponent.vrSessionProvider, this.playerComponent.pipelineSourceProvider, this.playerComponent.exoPlayerProvider));
            // Besides the root networkProvider, cueProvider is the only binding that takes
            // componentModuleProvider. It is also the only consumer of the root
            // preferencesProvider.
            this.cueProvider = DoubleCheck.provider(CueFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerComponent.componentModuleProvider, this.playerComponent.playerProvider, this.playerComponent.preferencesProvider, this.playerComponent.providerStoreProvider, this.playerComponent.mediaProvider));
            this.eventDispatcherProvider = DoubleCheck.provider(EventDispatcherFactory.create(this.stateHolderProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.sessionProvider, this.playerStateSourceProvider));
            this.sourceTrackProvider = DoubleCheck.provider(SourceTrackFactory.create(this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerComponent.exoPlayerProvider));
            // castSourceProvider and castProvider are merged in castEventProvider.
            // castAdapterProvider is added on top of eventDispatcherProvider, then
            // castControllerProvider, castSyncSourceProvider and castSessionProvider.
            // castAdapterProvider is also read by every source's rendererProvider.
            this.castSourceProvider = DoubleCheck.provider(CastSourceFactory.create(this.playerComponent.mediaSessionProvider, this.playerComponent.scopeProvider, this.playerComponent.sessionProvider));
            this.castProvider = DoubleCheck.provider(CastProviderFactory.create(this.playerComponent.castContextProvider, this.playerStateSourceProvider, this.playerComponent.stateManagerProvider, this.playerComponent.scopeProvider));
            this.castEventProvider = DoubleCheck.provider(CastEventFactory.create(this.playerComponent.playerConfigProvider, this.playerComponent.mediaSessionProvider, this.playerStateSourceProvider, this.playerComponent.castContextProvider, this.castSourceProvider, this.castProvider));
            this.castAdapterProvider = DoubleCheck.provider(CastAdapterFactory.create(this.playerComponent.sessionProvider, this.eventDispatcherProvider));
            this.castControllerProvider = DoubleCheck.provider(CastControllerFactory.create(this.castProvider, this.castAdapterProvider));
            this.castSyncSourceProvider = DoubleCheck.provider(CastSyncProviderFactory.create(this.playerComponent.castContextProvider, this.castControllerProvider, this.playerComponent.sessionStoreProvider, this.playerComponent.sessionProvider, this.playerComponent.handlerProvider));
            // castSessionProvider is needed by the store, time cursor, cast time, bucket, runner,
            // cast storage, cast sync, store set, device state and buffer manager bindings that
            // follow, so it must stay above all of them.
            this.castSessionProvider = DoubleCheck.provider(CastSessionFactory.create(this.playerComponent.castContextProvider, this.playerComponent.handlerProvider, this.playerComponent.sessionProvider, this.playerStateSourceProvider, this.castSyncSourceProvider, this.castProvider));
            this.sourceStoreProvider = DoubleCheck.provider(SourceStoreProvider.create(this.stateHolderProvider, this.playerStateSourceProvider, this.castEventProvider, this.playerComponent.castContextProvider, this.castSessionProvider, this.playerComponent.handlerProvider, this.playerComponent.sessionProvider, this.playerComponent.playerProvider));
            this.timeCursorProvider = DoubleCheck.provider(TimeCursorFactory.create(this.castSessionProvider, this.playerComponent.sessionProvider, this.playerComponent.playerProvider));
            // sourceStoreProvider and timeCursorProvider combine in processorProvider.
            // processorProvider then feeds playbackTimeProvider, playlistEventBusProvider and
            // sourceStoreSetProvider.
            this.processorProvider = DoubleCheck.provider(ProcessorFactory.create(this.sourceStoreProvider, this.timeCursorProvider));
            this.castTimeProvider = DoubleCheck.provider(CastTimeFactory.create(this.castSessionProvider));
            // timeUpdateProvider merges the local timeProvider with castTimeProvider.
            // playbackTimeProvider and timeControllerProvider both depend on it, and
            // playlistProvider also takes it directly.
            this.timeUpdateProvider = DoubleCheck.provider(TimeUpdateFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.timeProvider, this.castTimeProvider));
            this.playbackTimeProvider = DoubleCheck.provider(PlaybackTimeProvider.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playbackStoreProvider, this.processorProvider, this.timeUpdateProvider));
            this.timeControllerProvider = DoubleCheck.provider(ControllerProviderFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerStateSourceProvider, this.playerComponent.exoPlayerProvider, this.timeUpdateProvider));
            // playlistEventBusProvider takes the playlist-level player core plus the cast event,
            // store and processor bindings. It must precede castStatusProvider and
            // playlistProvider, which both consume it.
            this.playlistEventBusProvider = DoubleCheck.provider(PlaylistEventBusFactory.create(this.stateHolderProvider, this.playlistStateProvider, this.playerStateSourceProvider, this.playerComponent.sessionProvider, this.playlistPlayerCoreProvider, this.castEventProvider, this.playbackStoreProvider, this.processorProvider));
            // bufferProvider is the only playlist binding that uses the root observerProvider, and
            // requestProvider is the only one that uses the root bufferLoadControlProvider. The
            // other lines in this group each take stateHolderProvider and feed playlistProvider.
            this.bufferProvider = DoubleCheck.provider(BufferFactory.create(this.playerStateSourceProvider, this.playerComponent.observerProvider));
            this.requestProvider = DoubleCheck.provider(RequestFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.bufferLoadControlProvider));
            this.syncProvider = DoubleCheck.provider(SyncFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerStateSourceProvider, this.playerComponent.exoPlayerProvider));
            this.sourceCacheProvider = DoubleCheck.provider(SourceCacheFactory.create(this.stateHolderProvider, this.playerStateSourceProvider, this.playerComponent.exoPlayerProvider));
            this.periodProvider = DoubleCheck.provider(PeriodFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.playerStateSourceProvider, this.playerComponent.sessionProvider, this.playerComponent.exoPlayerProvider));
            this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(this.stateHolderProvider, this.playerComponent.scopeProvider, this.deviceProvider));
            this.scopedPlayerProvider = DoubleCheck.provider(ScopedPlayerProvider.create(this.stateHolderProvider, this.playerComponent.playerConfigProvider, this.playerStateSourceProvider, this.playerComponent.scopeProvider, this.controllerProvider, this.timeSourceProvider, this.timeServiceProvider));
            this.timeBucketProvider = DoubleCheck.provider(TimeBucketFactory.create(this.castSessionProvider, this.playerComponent.sessionProvider, this.playerStateSourceProvider));
            this.playbackRunnerProvider = DoubleCheck.provider(PlaybackRunnerFactory.create(this.castSessionProvider, this.playerComponent.sessionProvider, this.playerStateSourceProvider));
            this.castStorageProvider = DoubleCheck.provider(CastStorageFactory.create(this.stateHolderProvider, this.castSessionProvider));
            this.castSyncProvider = DoubleCheck.provider(CastSyncFactory.create(this.stateHolderProvider, this.castSessionProvider));
            this.listenerProvider = DoubleCheck.provider(ListenerFactory.getInstance());
            // sourceStoreSetProvider takes seventeen providers and must come after every one of
            // them. It is consumed by castStatusProvider and playlistProvider.
            this.sourceStoreSetProvider = DoubleCheck.provider(SourceStoreFactory.create(this.stateHolderProvider, this.playerComponent.castContextProvider, this.castSessionProvider, this.playerComponent.sessionProvider, this.playerComponent.playerProvider, this.timeCursorProvider, this.castTimeProvider, this.processorProvider, this.timeBucketProvider, this.playbackRunnerProvider, this.castStorageProvider, this.castSyncProvider, this.storageReaderProvider, this.listenerProvider, this.castAdapterProvider, this.castProvider, this.castSyncSourceProvider));
            // castStatusProvider draws on the event bus, playback store, source component, cast
            // event and store set bindings, together with the root sessionStoreProvider. It can
            // only be wired once all of those exist.
            this.castStatusProvider = DoubleCheck.provider(CastStatusFactory.create(this.stateHolderProvider, this.playerComponent.sessionProvider, this.playerStateSourceProvider, this.playlistEventBusProvider, this.playbackStoreProvider, this.sourceComponentProvider, this.castEventProvider, this.sourceStoreSetProvider, this.playerComponent.sessionStoreProvider));
            this.deviceStateProvider = DoubleCheck.provider(DeviceStateFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.castSessionProvider));
            this.bufferManagerProvider = DoubleCheck.provider(BufferManagerFactory.create(this.playerComponent.scopeProvider, this.stateHolderProvider, this.castSessionProvider));
            // playlistProvider is the final large join: it takes twenty-seven providers from this
            // playlist and the root, and getPlaybackState exposes it. Because DoubleCheck is lazy,
            // this assignment builds none of those inputs; whether and when they are built depends
            // on how its factory resolves them on first use.
            this.playlistProvider = DoubleCheck.provider(PlaylistProvider.create(this.playlistConfigProvider, this.stateHolderProvider, this.playerComponent.sessionProvider, this.playlistStateProvider, this.playerStateSourceProvider, this.playlistPlayerCoreProvider, this.sourceComponentProvider, this.cueProvider, this.eventDispatcherProvider, this.sourceTrackProvider, this.playbackTimeProvider, this.timeControllerProvider, this.playlistEventBusProvider, this.bufferProvider, this.requestProvider, this.syncProvider, this.sourceCacheProvider, this.periodProvider, this.deviceInfoProvider, this.timeUpdateProvider, this.scopedPlayerProvider, this.playerComponent.castListenerProvider, this.castEventProvider, this.sourceStoreSetProvider, this.castStatusProvider, this.deviceStateProvider, this.bufferManagerProvider));
            // The bindings from here down are not inputs to playlistProvider.
            // mediaControllerProvider, thumbnailRepositoryProvider and releaseProvider are read by
            // each source component, for example by timerProvider, thumbnailManagerProvider and
            // sourceLinkProvider. releaseProvider takes root providers only.
            this.mediaControllerProvider = DoubleCheck.provider(MediaControllerFactory.getInstance());
            this.thumbnailControllerProvider = DoubleCheck.provider(ThumbnailControllerFactory.getInstance());
            this.thumbnailRepositoryProvider = DoubleCheck.provider(ThumbnailRepositoryFactory.create(this.thumbnailControllerProvider));
            this.releaseProvider = DoubleCheck.provider(ReleaseFactory.create(this.playerComponent.scopeLifecycleProvider, this.playerComponent.contextProvider, this.playerComponent.playerProvider, this.playerComponent.sessionProvider));
        }
    }

    /**
     * Attaches new source components to one playlist and its root. It stores both references and
     * passes both on, so source wiring reads root fields directly rather than through the
     * playlist.
     */
    private static final class SourceComponentFactory implements SourceRoot.Factory {
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        private SourceComponentFactory(PlayerComponent playerComponent, PlaylistComponent playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }

        /**
         * Both sourceId and sessionConfig must be non-null, or Preconditions throws
         * NullPointerException before a component is made. Nothing here looks up existing sources,
         * so calling create("a", cfg) twice gives two separate SourceComponents with separate
         * per-source singletons, while both still share this playlist's and root's providers.
         */
        @Override
        public SourceRoot create(final String sourceId, final SessionConfig sessionConfig) {
            Preconditions.checkNotNull(sourceId);
            Preconditions.checkNotNull(sessionConfig);
            return new SourceComponent(this.playerComponent, this.playlistComponent, sourceId, sessionConfig);
        }
    }

    /**
     * Innermost scope, with one instance per create call, whose rendererProvider result is what
     * callers receive. Its bindings combine three levels: this source's own providers, the
     * playlist's (stateHolderProvider, playerStateSourceProvider and others) and the root's.
     */
    private static final class SourceComponent implements SourceRoot {
        private final SourceComponent sourceComponent = this;

        /**
         * The parent references are final, so a source stays attached to the playlist and root
         * that created it.
         */
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;
        private Provider sourceIdProvider;
        private Provider stateIdProvider;
        private Provider stateBridgeProvider;
        private Provider sessionConfigProvider;
        private Provider sessionFactoryProvider;
        private Provider sourceTimeProvider;
        private Provider sourceItemProvider;
        private Provider assetProvider;
        private Provider drmContextProvider;
        private Provider timeTrackerProvider;
        private Provider sessionStateProvider;
        private Provider deviceHandlerProvider;
        private Provider playbackHandlerProvider;
        private Provider bufferSourceProvider;
        private Provider bufferLoaderProvider;
        private Provider sourceStateProvider;
        private Provider eventSourceProvider;
        private Provider channelProvider;
        private Provider readerProvider;
        private Provider writerProvider;
        private Provider sourceExtractorProvider;
        private Provider thumbnailHandlerProvider;
        private Provider assetThumbnailSourceProvider;
        private Provider taskExecutorProvider;
        private Provider taskRunnerProvider;
        private Provider taskQueueProvider;
        private Provider threadGuardProvider;
        private Provider gatewayConfigProvider;
        private Provider gatewayStoreProvider;
        private Provider thumbnailManagerProvider;
        private Provider sessionLifecycleProvider;
        private Provider eventStreamProvider;
        private Provider settingsProvider;
        private Provider resourceSetProvider;
        private Provider playbackCacheProvider;
        private Provider playbackAdapterProvider;
        private Provider playbackTrackProvider;
        private Provider playbackStateProvider;
        private Provider playbackSyncProvider;
        private Provider timeMarkerProvider;
        private Provider requestSyncProvider;
        private Provider requestChannelProvider;
        private Provider timerProvider;
        private Provider timerSourceProvider;
        private Provider timerHolderProvider;
        private Provider timerStoreProvider;
        private Provider timelineProvider;
        private Provider errorProvider;
        private Provider sourceLinkProvider;
        private Provider signalProvider;
        private Provider connectionWriterProvider;
        private Provider playbackGateProvider;
        private Provider playbackLoopProvider;
        private Provider timeHolderProvider;
        private Provider deviceStoreProvider;
        private Provider deviceReaderProvider;
        private Provider deviceWriterProvider;
        private Provider bufferStoreProvider;
        private Provider bufferHolderProvider;
        private Provider bufferWatcherProvider;
        private Provider playbackStatusProvider;
        private Provider playbackStreamProvider;
        private Provider rendererProvider;

        /**
         * Returns the memoized rendererProvider result cast to SourceResult. The first call makes
         * the DoubleCheck resolve the renderer binding, and later calls return that same instance
         * for this source.
         */
        @Override
        public SourceResult getSourceResult() {
            return (SourceResult) rendererProvider.get();
        }

        /**
         * Assigns both parents before calling initialize, since initialize dereferences
         * playlistComponent and playerComponent in its early lines. Reversing the order would
         * throw NullPointerException.
         */
        private SourceComponent(PlayerComponent playerComponent, PlaylistComponent playlistComponent, String sourceIdParam, SessionConfig sessionConfigParam) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            initialize(sourceIdParam, sessionConfigParam);
        }

        /**
         * Wires per-source bindings in dependency order. The source id flows through
         * stateIdProvider into stateBridgeProvider, which also takes the playlist's
         * stateHolderProvider. The SessionConfig flows into sessionFactoryProvider together with
         * the root sessionProvider. Many later bindings take stateBridgeProvider,
         * sessionFactoryProvider or sourceIdProvider, so these lines must stay first.
         */
        private void initialize(final String sourceIdParam, final SessionConfig sessionConfigParam) {
            // Wraps the source id string as it is. InstanceFactory returns that same String on
            // every get, and create has already rejected null.
            this.sourceIdProvider = InstanceFactory.create(sourceIdParam);
            // For example, two sources "a" and "b" under one playlist each get their own
            // stateIdProvider and stateBridgeProvider, yet both StateBridgeFactory calls receive
            // the identical playlistComponent.stateHolderProvider object.
            this.stateIdProvider = DoubleCheck.provider(StateIdFactory.create(this.sourceIdProvider));
            this.stateBridgeProvider = DoubleCheck.provider(StateBridgeFactory.create(this.playlistComponent.stateHolderProvider, this.stateIdProvider));
            this.sessionConfigProvider = InstanceFactory.create(sessionConfigParam);
            // sessionFactoryProvider exists once per source but is built on the root
            // sessionProvider, pairing that shared provider with this source's SessionConfig. It
            // feeds sourceTimeProvider, drmContextProvider, the extractor and many bindings below.
            this.sessionFactoryProvider = DoubleCheck.provider(SessionFactoryProvider.create(this.sessionConfigProvider, this.playerComponent.sessionProvider));
            this.sourceTimeProvider = DoubleCheck.provider(SourceTimeFactory.create(this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider));
            this.sourceItemProvider = DoubleCheck.provider(SourceItemFactory.create(this.sourceIdProvider, this.sessionFactoryProvider, this.stateBridgeProvider, this.playlistComponent.playerStateSourceProvider));
            this.assetProvider = DoubleCheck.provider(AssetFactory.create(this.playerComponent.playerProvider));
            // drmContextProvider is built from the root Context and this source's
            // sessionFactoryProvider. It is then passed to nine later source bindings,
            // rendererProvider among them, so it must stay near the top.
            this.drmContextProvider = DoubleCheck.provider(ContextFactory.create(this.playerComponent.contextProvider, this.sessionFactoryProvider));
            // assetProvider and drmContextProvider feed both timeTrackerProvider and
            // playbackHandlerProvider. bufferLoaderProvider then adds playbackHandlerProvider and
            // bufferSourceProvider. sourceStateProvider joins timeTrackerProvider,
            // deviceHandlerProvider and bufferLoaderProvider, and playbackLoopProvider and
            // sourceExtractorProvider later take it.
            this.timeTrackerProvider = DoubleCheck.provider(TimeTrackerFactory.create(this.sourceIdProvider, this.playlistComponent.playerStateSourceProvider, this.assetProvider, this.drmContextProvider));
            this.sessionStateProvider = DoubleCheck.provider(SessionStateFactory.getInstance());
            this.deviceHandlerProvider = DoubleCheck.provider(DeviceHandlerFactory.create(this.playerComponent.playerConfigProvider, this.sourceIdProvider, this.playlistComponent.playerStateSourceProvider, this.sessionStateProvider));
            this.playbackHandlerProvider = DoubleCheck.provider(PlaybackHandlerFactory.create(this.sourceIdProvider, this.playlistComponent.playerStateSourceProvider, this.assetProvider, this.drmContextProvider));
            this.bufferSourceProvider = DoubleCheck.provider(BufferSourceFactory.getInstance());
            this.bufferLoaderProvider = DoubleCheck.provider(BufferLoaderFactory.create(this.sourceIdProvider, this.playlistComponent.playerStateSourceProvider, this.playbackHandlerProvider, this.drmContextProvider, this.bufferSourceProvider));
            this.sourceStateProvider = DoubleCheck.provider(SourceStateFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.timeTrackerProvider, this.deviceHandlerProvider, this.bufferLoaderProvider, this.sessionFactoryProvider));
            // eventSourceProvider depends only on the root playerProvider. It feeds
            // channelProvider and, through that, readerProvider, and it is also handed to
            // playbackAdapterProvider and rendererProvider.
            this.eventSourceProvider = DoubleCheck.provider(EventSourceFactory.create(this.playerComponent.playerProvider));
            this.channelProvider = DoubleCheck.provider(ChannelFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.eventSourceProvider));
            // readerProvider is the only source binding that takes the root mediaSessionProvider.
            this.readerProvider = DoubleCheck.provider(ReaderFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.playerComponent.scopeProvider, this.channelProvider, this.playerComponent.exoPlayerProvider, this.sessionFactoryProvider, this.playerComponent.mediaSessionProvider));
            this.writerProvider = DoubleCheck.provider(WriterFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.bufferSourceProvider));
            // sourceExtractorProvider joins sourceItemProvider, sourceStateProvider,
            // readerProvider and writerProvider with the root exoPlayer and pipelineSource
            // providers. Its provider is passed to both playbackSyncProvider and rendererProvider.
            this.sourceExtractorProvider = DoubleCheck.provider(SourceExtractorFactory.create(this.sourceIdProvider, this.playerComponent.scopeProvider, this.stateBridgeProvider, this.playerComponent.exoPlayerProvider, this.sourceItemProvider, this.sourceStateProvider, this.readerProvider, this.writerProvider, this.playerComponent.pipelineSourceProvider, this.sessionFactoryProvider));
            this.thumbnailHandlerProvider = DoubleCheck.provider(ThumbnailHandlerFactory.getInstance());
            this.assetThumbnailSourceProvider = DoubleCheck.provider(AssetThumbnailSourceFactory.create(this.playerComponent.assetManagerProvider, this.playerComponent.scopeProvider));
            this.taskExecutorProvider = DoubleCheck.provider(TaskExecutorFactory.getInstance());
            // taskExecutorProvider feeds taskRunnerProvider and then taskQueueProvider.
            // threadGuardProvider is built from the same asset thumbnail source plus the
            // playlist's mediaControllerProvider, and gatewayStoreProvider from
            // gatewayConfigProvider, which playbackAdapterProvider also takes.
            this.taskRunnerProvider = DoubleCheck.provider(TaskRunnerFactory.create(this.taskExecutorProvider));
            this.taskQueueProvider = DoubleCheck.provider(TaskQueueFactory.create(this.assetThumbnailSourceProvider, this.taskRunnerProvider, this.drmContextProvider));
            this.threadGuardProvider = DoubleCheck.provider(ThreadGuardFactory.create(this.playerComponent.scopeProvider, this.assetThumbnailSourceProvider, this.drmContextProvider, this.playlistComponent.mediaControllerProvider));
            this.gatewayConfigProvider = DoubleCheck.provider(GatewayConfigFactory.getInstance());
            this.gatewayStoreProvider = DoubleCheck.provider(GatewayStoreFactory.create(this.gatewayConfigProvider));
            // thumbnailManagerProvider takes fifteen providers spanning all three levels,
            // including the playlist's thumbnailRepositoryProvider and mediaControllerProvider. It
            // must follow the task queue, thread guard and gateway store lines above.
            this.thumbnailManagerProvider = DoubleCheck.provider(ThumbnailManagerFactory.create(this.sourceIdProvider, this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider, this.playlistComponent.playerStateSourceProvider, this.playerComponent.playerConfigProvider, this.playerComponent.exoPlayerProvider, this.playerComponent.mediaFactoryProvider, this.drmContextProvider, this.thumbnailHandlerProvider, this.taskQueueProvider, this.threadGuardProvider, this.playlistComponent.thumbnailRepositoryProvider, this.playlistComponent.mediaControllerProvider, this.gatewayStoreProvider));
            // sessionLifecycleProvider, eventStreamProvider and settingsProvider take no inputs
            // and are each memoized per source. resourceSetProvider bundles them, and they are
            // also passed individually later: settings to requestSyncProvider, sessionLifecycle to
            // requestChannelProvider and eventStream to timerStoreProvider.
            this.sessionLifecycleProvider = DoubleCheck.provider(SessionLifecycleFactory.getInstance());
            this.eventStreamProvider = DoubleCheck.provider(EventStreamFactory.getInstance());
            this.settingsProvider = DoubleCheck.provider(SettingsFactory.getInstance());
            this.resourceSetProvider = DoubleCheck.provider(ResourceSetFactory.create(this.sessionLifecycleProvider, this.eventStreamProvider, this.settingsProvider));
            this.playbackCacheProvider = DoubleCheck.provider(PlaybackCacheFactory.create(this.playerComponent.contextProvider, this.playerComponent.playerProvider, this.playerComponent.audioProvider));
            this.playbackAdapterProvider = DoubleCheck.provider(PlaybackAdapterFactory.create(this.playerComponent.playerProvider, this.playerComponent.gatewayProvider, this.eventSourceProvider, this.gatewayConfigProvider, this.sessionFactoryProvider));
            this.playbackTrackProvider = DoubleCheck.provider(PlaybackTrackFactory.create(this.drmContextProvider, this.playerComponent.exoPlayerProvider));
            this.playbackStateProvider = DoubleCheck.provider(PlaybackStateFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.sessionFactoryProvider));
            // playbackSyncProvider gathers the extractor with playbackCacheProvider (root context,
            // player and audio), playbackAdapterProvider (which brings in the root
            // gatewayProvider), playbackTrackProvider and playbackStateProvider.
            // playbackStateProvider is also handed directly to rendererProvider.
            this.playbackSyncProvider = DoubleCheck.provider(PlaybackSyncFactory.create(this.sourceIdProvider, this.playerComponent.playerConfigProvider, this.playerComponent.handlerProvider, this.playlistComponent.playerStateSourceProvider, this.sourceExtractorProvider, this.playbackCacheProvider, this.playbackAdapterProvider, this.playbackTrackProvider, this.playbackStateProvider));
            // timeMarkerProvider, requestSyncProvider, requestChannelProvider, timerStoreProvider,
            // timelineProvider and errorProvider each take stateBridgeProvider and
            // sessionFactoryProvider, plus the root scope or exoPlayer provider or both. Only
            // timerStoreProvider has a nested chain: timerProvider and timerSourceProvider feed
            // timerHolderProvider.
            this.timeMarkerProvider = DoubleCheck.provider(TimeMarkerFactory.create(this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider));
            this.requestSyncProvider = DoubleCheck.provider(RequestSyncFactory.create(this.playerComponent.scopeProvider, this.sourceIdProvider, this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.exoPlayerProvider, this.settingsProvider));
            this.requestChannelProvider = DoubleCheck.provider(RequestChannelFactory.create(this.sourceIdProvider, this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.exoPlayerProvider, this.sessionLifecycleProvider));
            this.timerProvider = DoubleCheck.provider(TimerFactory.create(this.playlistComponent.mediaControllerProvider));
            this.timerSourceProvider = DoubleCheck.provider(TimerSourceFactory.getInstance());
            this.timerHolderProvider = DoubleCheck.provider(TimerHolderFactory.create(this.timerProvider, this.timerSourceProvider));
            this.timerStoreProvider = DoubleCheck.provider(TimerStoreFactory.create(this.sourceIdProvider, this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.exoPlayerProvider, this.eventStreamProvider, this.timerHolderProvider, this.drmContextProvider));
            this.timelineProvider = DoubleCheck.provider(TimelineFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.exoPlayerProvider));
            this.errorProvider = DoubleCheck.provider(ErrorFactory.create(this.sourceIdProvider, this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.exoPlayerProvider));
            // sourceLinkProvider is the only source binding that reaches the playlist's
            // releaseProvider. Apart from stateBridgeProvider, it is also the only one that takes
            // the playlist's stateHolderProvider directly.
            this.sourceLinkProvider = DoubleCheck.provider(SourceLinkFactory.create(this.sourceIdProvider, this.playerComponent.playerConfigProvider, this.playlistComponent.stateHolderProvider, this.playlistComponent.playerStateSourceProvider, this.playlistComponent.releaseProvider, this.sessionFactoryProvider));
            // signalProvider is the source-level consumer of the root bufferLoadControlProvider,
            // and connectionWriterProvider is built on it, so the two must stay in this order.
            this.signalProvider = DoubleCheck.provider(SignalFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.playerComponent.bufferLoadControlProvider));
            this.connectionWriterProvider = DoubleCheck.provider(ConnectionWriterFactory.create(this.stateBridgeProvider, this.signalProvider));
            // None of the bindings from here to rendererProvider takes another of them as input;
            // each pairs stateBridgeProvider or the source id with a few root or source providers,
            // and all of them feed rendererProvider. They can therefore be reordered among
            // themselves, as long as they stay below their inputs and above rendererProvider.
            this.playbackGateProvider = DoubleCheck.provider(PlaybackGateFactory.create(this.sourceIdProvider, this.stateBridgeProvider));
            this.playbackLoopProvider = DoubleCheck.provider(PlaybackLoopFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.sourceStateProvider, this.playerComponent.exoPlayerProvider));
            this.timeHolderProvider = DoubleCheck.provider(TimeHolderFactory.create(this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.pipelineSourceProvider, this.playerComponent.scopeProvider));
            this.deviceStoreProvider = DoubleCheck.provider(DeviceStoreFactory.create(this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider));
            this.deviceReaderProvider = DoubleCheck.provider(DeviceReaderFactory.create(this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.pipelineSourceProvider, this.playerComponent.scopeProvider));
            this.deviceWriterProvider = DoubleCheck.provider(DeviceWriterFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.playerComponent.scopeProvider));
            this.bufferStoreProvider = DoubleCheck.provider(BufferStoreFactory.create(this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider));
            this.bufferHolderProvider = DoubleCheck.provider(BufferHolderFactory.create(this.playerComponent.scopeProvider, this.stateBridgeProvider, this.sessionFactoryProvider));
            this.bufferWatcherProvider = DoubleCheck.provider(BufferWatcherFactory.create(this.stateBridgeProvider, this.playerComponent.pipelineSourceProvider, this.playerComponent.scopeProvider));
            this.playbackStatusProvider = DoubleCheck.provider(PlaybackStatusFactory.create(this.sourceIdProvider, this.stateBridgeProvider, this.playerComponent.scopeProvider));
            this.playbackStreamProvider = DoubleCheck.provider(PlaybackStreamFactory.create(this.sourceIdProvider, this.playerComponent.scopeProvider, this.playlistComponent.playerStateSourceProvider, this.stateBridgeProvider, this.sessionFactoryProvider, this.playerComponent.exoPlayerProvider));
            // rendererProvider is the final join and the value getSourceResult returns. It takes
            // thirty-one providers from all three levels, including the playlist's
            // castAdapterProvider and the root exoPlayerProvider, so it must stay below every one
            // of them. Because every input is a provider, this line builds nothing; resolution
            // starts with the first getSourceResult call.
            this.rendererProvider = DoubleCheck.provider(RendererFactory.create(this.playerComponent.exoPlayerProvider, this.stateBridgeProvider, this.playlistComponent.castAdapterProvider, this.sourceTimeProvider, this.sourceExtractorProvider, this.thumbnailManagerProvider, this.resourceSetProvider, this.playbackSyncProvider, this.timeMarkerProvider, this.requestSyncProvider, this.requestChannelProvider, this.timerStoreProvider, this.timelineProvider, this.errorProvider, this.sourceLinkProvider, this.eventSourceProvider, this.connectionWriterProvider, this.playbackStateProvider, this.playbackGateProvider, this.playbackLoopProvider, this.timeHolderProvider, this.deviceStoreProvider, this.deviceReaderProvider, this.deviceWriterProvider, this.bufferSourceProvider, this.bufferStoreProvider, this.bufferHolderProvider, this.bufferWatcherProvider, this.playbackStatusProvider, this.drmContextProvider, this.playbackStreamProvider));
        }
    }
}
