/*
 * Builds three layers of object graphs. The player graph is built from a Context, a PlayerConfig,
 * a CoreSourceFactory and an ExoPlayerConfig. A playlist graph is built per PlaylistConfig on top
 * of a player graph, and a source graph is built per source id on top of a playlist graph. Each
 * layer's constructor runs an initialize method that assigns its provider fields in dependency
 * order, so each factory call comes after the providers it is handed. Lower layers keep references
 * to their parents and read the parents' provider fields directly, so one player graph's fields
 * are handed to each playlist and source graph made from it. Callers reach the built objects
 * through getPlayer, handleProvider, sourceComponentProvider and getSource, each of which casts
 * what its provider's get returns.
 */
package com.bitmovin.player.core.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.advertising2.AdsBridgeFactory;
import com.bitmovin.player.core.relay.AdEventRelayProvider;
import com.bitmovin.player.core.factory.CoreSourceFactory;
import com.bitmovin.player.core.factory.EventDispatcherProvider;
import com.bitmovin.player.core.factory.HandleProvider;
import com.bitmovin.player.core.factory.ImaAdPlayer;
import com.bitmovin.player.core.factory.PlaybackController;
import com.bitmovin.player.core.factory.PlayerCoreProvider;
import com.bitmovin.player.core.factory.ScopedStateProvider;
import com.bitmovin.player.core.factory.SourceComponentProvider;
import com.bitmovin.player.core.factory.ComponentBundle;
import com.bitmovin.player.core.time.SeekServiceFactory;
import com.bitmovin.player.core.time.ResourceProviderFactory;
import com.bitmovin.player.core.time.TimeShiftFactory;
import com.bitmovin.player.core.provider.SessionModule;
import com.bitmovin.player.core.provider.PlaybackStoreFactory;
import com.bitmovin.player.core.provider.TimelineFactory;
import com.bitmovin.player.core.provider.PlayerStateFactory;
import com.bitmovin.player.core.provider.PlaybackInfoFactory;
import com.bitmovin.player.core.provider.ComponentModule;
import com.bitmovin.player.core.provider.ConfigSettingsFactory;
import com.bitmovin.player.core.provider.ConnectionFactory;
import com.bitmovin.player.core.provider.AdapterFactory;
import com.bitmovin.player.core.provider.ClockFactory;
import com.bitmovin.player.core.provider.ClientFactory;
import com.bitmovin.player.core.provider.AssetManagerFactory;
import com.bitmovin.player.core.provider.BufferFactory;
import com.bitmovin.player.core.provider.HandlerFactory;
import com.bitmovin.player.core.provider.ControllerFactory;
import com.bitmovin.player.core.provider.LooperFactory;
import com.bitmovin.player.core.provider.ListenerFactory;
import com.bitmovin.player.core.provider.ResourceModule;
import com.bitmovin.player.core.provider.PreferencesFactory;
import com.bitmovin.player.core.provider.DownloaderFactory;
import com.bitmovin.player.core.provider.SessionFactoryProvider;

/**
 * Wires the player, playlist and source component graphs.
 */
public final class PlayerFactory {

  /**
   * Returns a new PlayerComponentFactory on each call. The factory has no fields, so each create
   * call on it yields a separate player graph with its own provider fields and its own module
   * instances.
   */
  public static PlayerComponent.Factory factory() {
    return new PlayerComponentFactory();
  }

  /**
   * Entry point for a player graph. create takes the four external inputs and pairs them with
   * freshly constructed AppModule, PlayerModule and SessionModule objects, so no module instance
   * is shared between two player graphs built here.
   */
  private static final class PlayerComponentFactory implements PlayerComponent.Factory {
    @Override
    public PlayerComponent create(Context context, PlayerConfig playerConfig,
        CoreSourceFactory coreSourceFactory,
        com.bitmovin.player.core.exoplayer.ExoPlayerConfig exoPlayerConfig) {
      // All four inputs go through w8.d_2.b before PlayerComponentImpl is constructed, so whatever
      // that call does with an argument happens before any provider in the graph is created.
      w8.d_2.b(context);
      w8.d_2.b(playerConfig);
      w8.d_2.b(coreSourceFactory);
      w8.d_2.b(exoPlayerConfig);
      // Arguments are passed by position: the three modules first, then context, PlayerConfig,
      // CoreSourceFactory and ExoPlayerConfig. The constructor names the last three
      // projectionParam, referenceParam and audioSessionBinderParam, so match them by type and
      // position when editing either side.
      return new PlayerComponentImpl(new com.bitmovin.player.core.provider.AppModule(),
          new com.bitmovin.player.core.provider.PlayerModule(), new SessionModule(),
          context, playerConfig, coreSourceFactory, exoPlayerConfig);
    }
  }

  /**
   * Player-wide graph. Each w8.e_2 field is assigned once in initialize. PlaylistComponentImpl and
   * SourceComponentImpl instances built from this object read these same fields through their
   * playerComponent reference, so the fields must be set before playlistComponentFactory is used.
   */
  private static final class PlayerComponentImpl implements PlayerComponent {
    private w8.e_2 playerConfigProvider;

    /**
     * Wraps the Context given to create. Factories for device info, connectivity, bandwidth meter,
     * display manager, system services, cast context and asset loader read it, and so do several
     * playlist and source factories.
     */
    private w8.e_2 contextProvider;

    private w8.e_2 mainHandlerProvider;

    private w8.e_2 dispatcherProvider;

    /**
     * Sits on top of a chain built in one expression: the dispatcher comes from the main handler,
     * which comes from the context. The event emitter is passed to most factories in all three
     * layers.
     */
    private w8.e_2 eventEmitterProvider;

    private w8.e_2 storeHolderProvider;

    private w8.e_2 configSettingsProvider;

    /**
     * Built from the store holder and config settings. Each playlist store is built on top of it,
     * and each source store is built on top of a playlist store, so the stores form a chain across
     * the layers.
     */
    private w8.e_2 playerStoreProvider;

    private w8.e_2 deviceInfoProvider;

    private w8.e_2 connectivityMonitorProvider;

    /**
     * Scope provider with no inputs. It is passed to the error handler, license checker, ExoPlayer
     * instance and player core here, and to many playlist and source factories.
     */
    private w8.e_2 scopeProvider;

    private w8.e_2 coreSourceFactoryProvider;

    private w8.e_2 errorHandlerProvider;

    private w8.e_2 licenseCheckerProvider;

    private w8.e_2 adEventRelayProvider;

    private w8.e_2 bandwidthMeterConfigProvider;

    private w8.e_2 bandwidthMeterProvider;

    private w8.e_2 loadControlProvider;

    private w8.e_2 playbackThreadProvider;

    private w8.e_2 playbackLooperProvider;

    private w8.e_2 mediaCacheProvider;

    private w8.e_2 exoPlayerConfigProvider;

    /**
     * Built from context, player store, scope, bandwidth meter, load control, playback looper,
     * media cache and the ExoPlayerConfig. The playlist and source graphs pass it to many of their
     * factories, so changes to its inputs reach far.
     */
    private w8.e_2 exoPlayerProvider;

    private w8.e_2 adaptationPolicyProvider;

    private w8.e_2 adaptationServiceProvider;

    private w8.e_2 playerCoreProvider;

    private w8.e_2 capabilityCacheProvider;

    private w8.e_2 displayManagerProvider;

    private w8.e_2 listenerProvider;

    private w8.e_2 surfaceListenerProvider;

    private w8.e_2 surfaceServiceProvider;

    private w8.e_2 transitionStateProvider;

    private w8.e_2 vrServiceProvider;

    private w8.e_2 advertisingSettingsProvider;

    private w8.e_2 playbackInfoProvider;

    private w8.e_2 timelineProvider;

    private w8.e_2 sessionSettingsProvider;

    /**
     * Provider behind getPlayer. initialize assigns it only after the nineteen providers it is
     * built from.
     */
    private w8.e_2 playerProvider;

    /**
     * This field and the five after it are assigned after playerProvider because the player is not
     * built from them. The playlist and source graphs read them: time source for playback time,
     * quality tracking and cast; system services for quality and metadata; cast context for the
     * cast service; random for the media event service; asset loader for the metadata loader;
     * latency controller for the media load policy.
     */
    private w8.e_2 timeSourceProvider;

    private w8.e_2 systemServicesProvider;

    private w8.e_2 castContextProvider;

    private w8.e_2 randomProvider;

    private w8.e_2 assetLoaderProvider;

    private w8.e_2 latencyControllerProvider;

    /**
     * Handed to each PlaylistComponentFactory so the playlist graphs it creates can read this
     * graph's provider fields.
     */
    private final PlayerComponentImpl playerComponent = this;

    /**
     * Returns what playerProvider yields, cast to Player. That provider wraps
     * BitmovinPlayerFactory's output in initialize, so a ClassCastException here would mean the
     * wiring there changed.
     */
    @Override
    public Player getPlayer() {
      return (Player) playerProvider.get();
    }

    /**
     * Only delegates to initialize, so every provider field is assigned before the constructor
     * returns. No caller can therefore reach getPlayer or playlistComponentFactory on a half-built
     * graph. projectionParam carries the PlayerConfig, referenceParam the CoreSourceFactory and
     * audioSessionBinderParam the ExoPlayerConfig.
     */
    private PlayerComponentImpl(com.bitmovin.player.core.provider.AppModule appModuleParam,
        com.bitmovin.player.core.provider.PlayerModule playerModuleParam,
        SessionModule sessionModuleParam, Context appContextParam, PlayerConfig projectionParam,
        CoreSourceFactory referenceParam,
        com.bitmovin.player.core.exoplayer.ExoPlayerConfig audioSessionBinderParam) {
      initialize(appModuleParam, playerModuleParam, sessionModuleParam, appContextParam, projectionParam, referenceParam, audioSessionBinderParam);
    }

    /**
     * Each call returns a new factory bound to this graph. Nothing is cached here, so repeated
     * calls give distinct factories that all share this player's fields.
     */
    @Override
    public PlaylistComponent.Factory playlistComponentFactory() {
      return new PlaylistComponentFactory(playerComponent);
    }

    /**
     * Statements here must stay in dependency order. A field read before its assignment is still
     * null and would be passed on as null. For example, dispatcherProvider must be set before
     * BitmovinPlayerFactory.create reads it further down.
     */
    private void initialize(com.bitmovin.player.core.provider.AppModule appModuleParam,
        com.bitmovin.player.core.provider.PlayerModule playerModuleParam,
        SessionModule sessionModuleParam, Context appContextParam, PlayerConfig projectionParam,
        CoreSourceFactory referenceParam,
        com.bitmovin.player.core.exoplayer.ExoPlayerConfig audioSessionBinderParam) {
      // The external inputs (PlayerConfig here, Context, CoreSourceFactory and ExoPlayerConfig
      // below) are wrapped with w8.c_2.a. Objects produced by a factory are wrapped with w8.a_2.a
      // instead.
      playerConfigProvider = w8.c_2.a(projectionParam);
      // Nested assignments run innermost first. contextProvider is set first, then
      // mainHandlerProvider from the AppModule and context, then dispatcherProvider from the
      // AppModule and main handler, and last eventEmitterProvider from the dispatcher.
      eventEmitterProvider = w8.a_2.a(com.bitmovin.player.core.event.EventEmitterFactory.create(
          dispatcherProvider = w8.a_2.a(com.bitmovin.player.core.provider.ProvideDispatcherFactory.create(appModuleParam,
              mainHandlerProvider = w8.a_2.a(com.bitmovin.player.core.provider.ProvideMainHandlerFactory.create(appModuleParam,
                  contextProvider = w8.c_2.a(appContextParam)))))));
      storeHolderProvider = w8.a_2.a(com.bitmovin.player.core.store.StoreHolderFactory.create());
      // The local and the field hold the same reference. The local only serves as the next call's
      // argument, so the player store gets the same provider that configSettingsProvider stores.
      w8.e_2 configSettings = configSettingsProvider = w8.a_2.a(ConfigSettingsFactory.create(playerConfigProvider));
      playerStoreProvider = w8.a_2.a(com.bitmovin.player.core.store.PlayerStoreFactory.create(storeHolderProvider, configSettings));
      deviceInfoProvider = w8.a_2.a(com.bitmovin.player.core.factory.DeviceInfoFactory.create(contextProvider, playerConfigProvider));
      connectivityMonitorProvider = w8.a_2.a(com.bitmovin.player.core.connectivity.ConnectivityMonitorFactory.create(contextProvider, eventEmitterProvider));
      scopeProvider = w8.a_2.a(com.bitmovin.player.core.provider.ScopeProviderFactory.create());
      coreSourceFactoryProvider = w8.c_2.a(referenceParam);
      // The error handler depends only on scope. It is assigned to both a local and the field: the
      // local goes to the license checker and the field is read later by each playlist's cast
      // service.
      w8.e_2 errorHandler = errorHandlerProvider = w8.a_2.a(com.bitmovin.player.core.factory.ErrorHandlerFactory.create(scopeProvider));
      // The license checker takes six providers, including the CoreSourceFactory input and the
      // error handler. Each must therefore be assigned above this line.
      licenseCheckerProvider = w8.a_2.a(com.bitmovin.player.core.licensing.LicenseCheckerFactory.create(scopeProvider, eventEmitterProvider,
          coreSourceFactoryProvider, deviceInfoProvider, connectivityMonitorProvider, errorHandler));
      // Built from the player store alone. Each playlist's SourceAdEventRelay is built on top of
      // this relay.
      adEventRelayProvider = w8.a_2.a(AdEventRelayProvider.create(playerStoreProvider));
      // Bandwidth meter configuration derives from PlayerConfig. It feeds the bandwidth meter on
      // the next line and, through the field, the video and audio quality services in each
      // playlist.
      w8.e_2 bandwidthMeterConfig = bandwidthMeterConfigProvider = w8.a_2.a(com.bitmovin.player.core.bandwidth.BandwidthMeterConfigFactory.create(playerConfigProvider));
      bandwidthMeterProvider = w8.a_2.a(com.bitmovin.player.core.bandwidth.BandwidthMeterFactory.create(contextProvider, bandwidthMeterConfig));
      loadControlProvider = w8.a_2.a(com.bitmovin.player.core.exoplayer.LoadControlFactory.create());
      // playbackThreadProvider is assigned inside the argument, so the thread provider exists
      // before the looper provider that is built from it.
      playbackLooperProvider = w8.a_2.a(com.bitmovin.player.core.threading.PlaybackLooperFactory.create(
          playbackThreadProvider = w8.a_2.a(com.bitmovin.player.core.threading.PlaybackThreadFactory.create())));
      mediaCacheProvider = w8.a_2.a(com.bitmovin.player.core.cache.MediaCacheFactory.create());
      // The field keeps its declared w8.e_2 type, while the cast gives the local the w8.b_2 type
      // that is passed to ExoPlayerInstanceFactory.create. If the wrapped object were not a
      // w8.b_2, the cast would throw ClassCastException and initialize would stop here.
      w8.b_2 exoPlayerConfig = (w8.b_2) (exoPlayerConfigProvider = w8.c_2.a(audioSessionBinderParam));
      // The ExoPlayer instance needs the bandwidth meter, load control, playback looper and media
      // cache, which is why those four are created just above it.
      exoPlayerProvider = w8.a_2.a(com.bitmovin.player.core.exoplayer.ExoPlayerInstanceFactory.create(contextProvider, playerStoreProvider,
          scopeProvider, bandwidthMeterProvider, loadControlProvider, playbackLooperProvider, mediaCacheProvider, exoPlayerConfig));
      // The adaptation policy has no inputs. The adaptation service built from it also feeds the
      // latency controller at the end of initialize.
      w8.e_2 adaptationPolicy = adaptationPolicyProvider = w8.a_2.a(com.bitmovin.player.core.adaptation.AdaptationPolicyFactory.create());
      adaptationServiceProvider = w8.a_2.a(com.bitmovin.player.core.adaptation.AdaptationServiceFactory.create(eventEmitterProvider, deviceInfoProvider, adaptationPolicy));
      // Player core combines scope, player store, event emitter and the ExoPlayer provider, so it
      // must follow exoPlayerProvider.
      playerCoreProvider = w8.a_2.a(PlayerCoreProvider.create(scopeProvider, playerStoreProvider, eventEmitterProvider, exoPlayerProvider));
      capabilityCacheProvider = w8.a_2.a(com.bitmovin.player.core.capabilities.CapabilityCacheFactory.create());
      displayManagerProvider = w8.a_2.a(com.bitmovin.player.core.display.DisplayManagerFactory.create(contextProvider, eventEmitterProvider));
      // listenerProvider is assigned inside the argument before the surface listener is built from
      // it. The surface listener then goes to the surface service and, through its field, to each
      // playlist's surface observer.
      w8.e_2 surfaceListener = surfaceListenerProvider = w8.a_2.a(com.bitmovin.player.core.surface.SurfaceListenerFactory.create(
          listenerProvider = w8.a_2.a(ListenerFactory.create())));
      surfaceServiceProvider = w8.a_2.a(com.bitmovin.player.core.surface.SurfaceServiceFactory.create(eventEmitterProvider, displayManagerProvider, surfaceListener));
      transitionStateProvider = w8.a_2.a(com.bitmovin.player.core.transition.TransitionStateFactory.create(eventEmitterProvider));
      vrServiceProvider = w8.a_2.a(com.bitmovin.player.core.vr.VrServiceFactory.create(eventEmitterProvider));
      // Advertising settings come from the PlayerModule; this is the only place initialize reads
      // that module.
      advertisingSettingsProvider = w8.a_2.a(com.bitmovin.player.core.provider.ProvideAdvertisingSettingsFactory.create(playerModuleParam));
      // Playback info, timeline and session settings all come from the same SessionModule instance
      // created in PlayerComponentFactory.create.
      playbackInfoProvider = w8.a_2.a(PlaybackInfoFactory.create(sessionModuleParam));
      timelineProvider = w8.a_2.a(TimelineFactory.create(sessionModuleParam));
      w8.e_2 sessionSettings;
      sessionSettingsProvider = sessionSettings = w8.a_2.a(com.bitmovin.player.core.provider.ProvideSessionSettingsFactory.create(sessionModuleParam));
      // The player is assembled from nineteen providers, so it must stay after all of them.
      // timelineProvider is also passed on to each playlist's source component provider.
      playerProvider = w8.a_2.a(com.bitmovin.player.core.player.BitmovinPlayerFactory.create(playerConfigProvider, dispatcherProvider,
          eventEmitterProvider, playerStoreProvider, deviceInfoProvider, connectivityMonitorProvider, licenseCheckerProvider,
          adEventRelayProvider, exoPlayerProvider, adaptationServiceProvider, playerCoreProvider, capabilityCacheProvider,
          surfaceServiceProvider, transitionStateProvider, vrServiceProvider, advertisingSettingsProvider, playbackInfoProvider,
          timelineProvider, sessionSettings));
      // Assigned after the player because the player is not built from it. The playback time,
      // video quality tracker and cast service in the playlist graph read it.
      timeSourceProvider = w8.a_2.a(com.bitmovin.player.core.util.TimeSourceFactory.create());
      systemServicesProvider = w8.a_2.a(com.bitmovin.player.core.util.SystemServicesFactory.create(contextProvider));
      // Cast context and asset loader are built from the AppModule plus the context, as the main
      // handler and dispatcher were above.
      castContextProvider = w8.a_2.a(com.bitmovin.player.core.provider.ProvideCastContextFactory.create(appModuleParam, contextProvider));
      randomProvider = w8.a_2.a(com.bitmovin.player.core.util.RandomFactory.create());
      assetLoaderProvider = w8.a_2.a(com.bitmovin.player.core.provider.ProvideAssetLoaderFactory.create(appModuleParam, contextProvider));
      // The latency controller is built from the adaptation service. Each source graph's media
      // load policy reads it.
      latencyControllerProvider = w8.a_2.a(com.bitmovin.player.core.latency.LatencyControllerFactory.create(adaptationServiceProvider));
    }
  }

  /**
   * Binds a player graph to playlist creation. Each createPlaylist call builds a new playlist
   * graph with new ResourceModule and ComponentModule instances, while all such graphs read the
   * same player fields.
   */
  private static final class PlaylistComponentFactory implements PlaylistComponent.Factory {
    private final PlayerComponentImpl playerComponent;

    private PlaylistComponentFactory(PlayerComponentImpl playerComponent) {
      this.playerComponent = playerComponent;
    }

    @Override
    public PlaylistComponent createPlaylist(PlaylistConfig playlistConfig) {
      // The PlaylistConfig goes through w8.d_2.b before any playlist provider is built.
      w8.d_2.b(playlistConfig);
      return new PlaylistComponentImpl(playerComponent, new ResourceModule(), new ComponentModule(), playlistConfig);
    }
  }

  /**
   * Per-playlist graph. Its initialize combines its own fields with playerComponent's fields.
   * Source graphs later read several of its fields directly: playlistStoreProvider,
   * sourceRegistryProvider, textParserProvider, eventMessageDecoderProvider, connectionProvider
   * and capabilityServiceProvider.
   */
  private static final class PlaylistComponentImpl implements PlaylistComponent {
    /**
     * Handed to each SourceComponentFactory so source graphs can reach this playlist's providers.
     */
    private final PlaylistComponentImpl playlistComponent = this;

    private final PlayerComponentImpl playerComponent;

    private w8.e_2 playlistConfigProvider;

    private w8.e_2 playerStateProvider;

    /**
     * Built from the player store and this playlist's player state. Each source store is built on
     * top of it, and it is passed to most playlist-level factories.
     */
    private w8.e_2 playlistStoreProvider;

    /**
     * Backs handleProvider(). It is also passed to the source registry, the transition controller
     * and the source component provider.
     */
    private w8.e_2 handleProvider;

    /**
     * Built from the playlist store and handle provider. Many playlist and source factories read
     * it, so it must be assigned early.
     */
    private w8.e_2 sourceRegistryProvider;

    private w8.e_2 bandwidthEstimateProvider;

    private w8.e_2 playbackControllerProvider;

    private w8.e_2 playbackTimeProvider;

    private w8.e_2 sourceEventRelayProvider;

    private w8.e_2 timeEventProvider;

    private w8.e_2 playbackTimeUpdaterProvider;

    private w8.e_2 timeServiceProvider;

    private w8.e_2 resourceProvider;

    private w8.e_2 seekServiceProvider;

    private w8.e_2 playlistTimeProvider;

    private w8.e_2 timeShiftProvider;

    private w8.e_2 playlistTimelineProvider;

    private w8.e_2 playbackStoreProvider;

    private w8.e_2 audioServiceProvider;

    private w8.e_2 videoQualityServiceProvider;

    private w8.e_2 audioQualityServiceProvider;

    private w8.e_2 adEventBridgeProvider;

    private w8.e_2 adPlayerProvider;

    private w8.e_2 adTimelineProvider;

    private w8.e_2 adConfigProvider;

    private w8.e_2 adScheduleProvider;

    private w8.e_2 scheduledAdsProvider;

    private w8.e_2 imaSdkProvider;

    private w8.e_2 imaAdsLoaderProvider;

    private w8.e_2 adsBridgeProvider;

    private w8.e_2 imaAdSchedulerProvider;

    private w8.e_2 adCallbackProvider;

    private w8.e_2 adSchedulerProvider;

    private w8.e_2 adLoaderProvider;

    private w8.e_2 advertisingServiceProvider;

    private w8.e_2 advertisingObserverProvider;

    private w8.e_2 videoQualityTrackerProvider;

    private w8.e_2 connectivityObserverProvider;

    private w8.e_2 vrObserverProvider;

    private w8.e_2 surfaceObserverProvider;

    private w8.e_2 imaAdPlayerProvider;

    private w8.e_2 castServiceProvider;

    private w8.e_2 transitionObserverProvider;

    private w8.e_2 componentBundleProvider;

    private w8.e_2 adapterProvider;

    private w8.e_2 clockProvider;

    private w8.e_2 timeUpdateProvider;

    private w8.e_2 scopedStateProvider;

    private w8.e_2 timeChangeObserverProvider;

    private w8.e_2 controllerProvider;

    private w8.e_2 transitionControllerProvider;

    private w8.e_2 sourceAdEventRelayProvider;

    private w8.e_2 loadControlRelayProvider;

    private w8.e_2 qualitySyncServiceProvider;

    private w8.e_2 mediaSourceObserverProvider;

    private w8.e_2 trackSelectionObserverProvider;

    private w8.e_2 audioObserverProvider;

    private w8.e_2 playlistTimeObserverProvider;

    private w8.e_2 sourceHandlerProvider;

    private w8.e_2 lifecycleHandlerProvider;

    private w8.e_2 bufferProvider;

    private w8.e_2 clientProvider;

    /**
     * Backs sourceComponentProvider(). Its factory takes twenty-seven providers, so it is assigned
     * near the end of initialize.
     */
    private w8.e_2 sourceComponentProvider;

    private w8.e_2 connectionProvider;

    private w8.e_2 textParserProvider;

    private w8.e_2 metadataDecoderProvider;

    private w8.e_2 eventMessageDecoderProvider;

    private w8.e_2 capabilityServiceProvider;

    /**
     * The parent reference is stored before initialize runs because initialize reads
     * playerComponent fields from its second statement on. Reversing the two lines would make that
     * read throw NullPointerException.
     */
    private PlaylistComponentImpl(PlayerComponentImpl playerComponent, ResourceModule resourceModuleParam,
        ComponentModule componentModuleParam, PlaylistConfig playlistConfigParam) {
      this.playerComponent = playerComponent;
      initialize(resourceModuleParam, componentModuleParam, playlistConfigParam);
    }

    /**
     * Order matters as in the player graph: each factory is handed fields that must already be
     * set, whether in this graph or in playerComponent.
     */
    private void initialize(ResourceModule resourceModuleParam, ComponentModule componentModuleParam,
        PlaylistConfig playlistConfigParam) {
      playlistConfigProvider = w8.c_2.a(playlistConfigParam);
      // Player state combines the player-level PlayerConfig with this playlist's PlaylistConfig.
      // The playlist store on the next line depends on it.
      playerStateProvider = w8.a_2.a(PlayerStateFactory.create(playerComponent.playerConfigProvider, playlistConfigProvider));
      playlistStoreProvider = w8.a_2.a(com.bitmovin.player.core.store.PlaylistStoreFactory.create(playerComponent.playerStoreProvider, playerStateProvider));
      // The handle provider is built from the event emitter, playlist store and playlist config.
      // The local goes straight into the source registry on the next line.
      w8.e_2 handle = handleProvider = w8.a_2.a(com.bitmovin.player.core.factory.DefaultHandleProviderFactory.create(
          playerComponent.eventEmitterProvider, playlistStoreProvider, playlistConfigProvider));
      sourceRegistryProvider = w8.a_2.a(com.bitmovin.player.core.factory.SourceRegistryFactory.create(playlistStoreProvider, handle));
      bandwidthEstimateProvider = w8.a_2.a(com.bitmovin.player.core.bandwidth.BandwidthEstimateFactory.create(playerComponent.playerStoreProvider, sourceRegistryProvider));
      // The playback controller takes seven providers, five of them from the player graph and two
      // (source registry and bandwidth estimate) from this one.
      playbackControllerProvider = w8.a_2.a(PlaybackController.create(playerComponent.eventEmitterProvider, playerComponent.contextProvider,
          playerComponent.playerConfigProvider, sourceRegistryProvider, playerComponent.bandwidthMeterProvider, bandwidthEstimateProvider,
          playerComponent.exoPlayerProvider));
      playbackTimeProvider = w8.a_2.a(com.bitmovin.player.core.time.PlaybackTimeFactory.create(playlistStoreProvider, playerComponent.exoPlayerProvider,
          playerComponent.timeSourceProvider, playerComponent.scopeProvider, playerComponent.playerConfigProvider));
      // sourceEventRelayProvider is assigned inside the argument, so the relay exists before the
      // time event provider built from it.
      timeEventProvider = w8.a_2.a(com.bitmovin.player.core.time.TimeEventFactory.create(
          sourceEventRelayProvider = w8.a_2.a(com.bitmovin.player.core.relay.SourceEventRelayFactory.create(sourceRegistryProvider))));
      playbackTimeUpdaterProvider = w8.a_2.a(com.bitmovin.player.core.time.PlaybackTimeUpdaterFactory.create(playerComponent.exoPlayerProvider, playbackTimeProvider));
      // The time service needs playback time, time event and the playback time updater, so those
      // three come first. The playlist time, ad player, ad timeline, IMA scheduler, advertising
      // service, VR observer and IMA ad player are built from it later.
      timeServiceProvider = w8.a_2.a(com.bitmovin.player.core.time.TimeServiceFactory.create(playerComponent.scopeProvider, playlistStoreProvider,
          playerComponent.eventEmitterProvider, playerComponent.deviceInfoProvider, playerComponent.exoPlayerProvider, playbackTimeProvider,
          timeEventProvider, playbackTimeUpdaterProvider));
      // The resource provider combines the playlist store, source registry and ExoPlayer. The IMA
      // ad player and the time update provider read it further down.
      resourceProvider = w8.a_2.a(ResourceProviderFactory.create(playlistStoreProvider, sourceRegistryProvider, playerComponent.exoPlayerProvider));
      seekServiceProvider = w8.a_2.a(SeekServiceFactory.create(playerComponent.scopeProvider, playlistStoreProvider,
          playerComponent.playerConfigProvider, playerComponent.eventEmitterProvider));
      playlistTimeProvider = w8.a_2.a(com.bitmovin.player.core.factory.PlaylistTimeFactory.create(playlistStoreProvider, sourceRegistryProvider, timeServiceProvider));
      timeShiftProvider = w8.a_2.a(TimeShiftFactory.create(playlistStoreProvider));
      // The inner call runs first: playlistTimelineProvider is built from eight providers,
      // including playlist time and time shift. playbackStoreProvider is then built from that
      // timeline plus the time service.
      playbackStoreProvider = w8.a_2.a(PlaybackStoreFactory.create(playlistTimelineProvider = w8.a_2.a(com.bitmovin.player.core.factory.PlaylistTimelineFactory.create(
          playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.deviceInfoProvider,
          playerComponent.exoPlayerProvider, sourceRegistryProvider, playlistTimeProvider, timeShiftProvider)), timeServiceProvider));
      audioServiceProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioServiceFactory.create(playlistStoreProvider, playerComponent.eventEmitterProvider,
          playerComponent.exoPlayerProvider));
      videoQualityServiceProvider = w8.a_2.a(com.bitmovin.player.core.videoquality.VideoQualityServiceFactory.create(playerComponent.eventEmitterProvider,
          playerComponent.systemServicesProvider, sourceRegistryProvider, playerComponent.deviceInfoProvider, playerComponent.exoPlayerProvider,
          playerComponent.bandwidthMeterProvider, playerComponent.bandwidthMeterConfigProvider, playerComponent.dispatcherProvider));
      audioQualityServiceProvider = w8.a_2.a(com.bitmovin.player.core.audioquality.AudioQualityServiceFactory.create(playerComponent.eventEmitterProvider,
          sourceRegistryProvider, playerComponent.deviceInfoProvider, playerComponent.exoPlayerProvider, playerComponent.bandwidthMeterProvider,
          playerComponent.bandwidthMeterConfigProvider, playerComponent.dispatcherProvider));
      // The ad event bridge needs only the event emitter. The advertising service is built from it
      // further down.
      adEventBridgeProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdEventBridgeFactory.create(playerComponent.eventEmitterProvider));
      adPlayerProvider = w8.a_2.a(com.bitmovin.player.core.galvezo.AdPlayerFactory.create(playerComponent.eventEmitterProvider, timeServiceProvider,
          playlistStoreProvider, playerComponent.scopeProvider, playbackStoreProvider, playerComponent.dispatcherProvider,
          playerComponent.playerConfigProvider));
      adTimelineProvider = w8.a_2.a(com.bitmovin.player.core.advertising2.AdTimelineFactory.create(playlistStoreProvider, playerComponent.eventEmitterProvider,
          timeServiceProvider, playbackStoreProvider));
      // Built innermost first: the ad config from PlayerConfig, then the ad schedule from it, then
      // the scheduled ads from the schedule.
      scheduledAdsProvider = w8.a_2.a(com.bitmovin.player.core.provider.ProvideScheduledAdsFactory.create(
          adScheduleProvider = w8.a_2.a(com.bitmovin.player.core.adschedule.AdScheduleFactory.create(
              adConfigProvider = w8.a_2.a(com.bitmovin.player.core.provider.ProvideAdConfigFactory.create(playerComponent.playerConfigProvider))))));
      // imaSdkProvider is built first, then the IMA ads loader from it and the event emitter, then
      // the ads bridge from the loader. The same imaSdkProvider is reused by the IMA scheduler, ad
      // loader and advertising service.
      adsBridgeProvider = w8.a_2.a(AdsBridgeFactory.create(imaAdsLoaderProvider = w8.a_2.a(com.bitmovin.player.core.advertising2.ImaAdsLoaderFactory.create(
          imaSdkProvider = w8.a_2.a(com.bitmovin.player.core.ima.ImaSdkProviderFactory.create()),
          playerComponent.eventEmitterProvider))));
      imaAdSchedulerProvider = w8.a_2.a(com.bitmovin.player.core.advertising2.ImaAdSchedulerFactory.create(playerComponent.scopeProvider, timeServiceProvider,
          playerComponent.eventEmitterProvider, adTimelineProvider, playlistStoreProvider, scheduledAdsProvider, imaSdkProvider,
          playerComponent.playerConfigProvider, adsBridgeProvider));
      // Assigned straight from the ResourceModule factory without the w8.a_2.a wrapping. This is
      // the only place initialize reads the ResourceModule.
      adCallbackProvider = com.bitmovin.player.core.provider.ProvideAdCallbackFactory.create(resourceModuleParam);
      // The ad scheduler joins the ad player and the IMA scheduler with the ad callback, so all
      // three must be set above.
      adSchedulerProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdSchedulerFactory.create(playerComponent.eventEmitterProvider, adPlayerProvider,
          imaAdSchedulerProvider, adCallbackProvider));
      adLoaderProvider = w8.a_2.a(com.bitmovin.player.core.adloading.AdLoaderFactory.create(playerComponent.scopeProvider, scheduledAdsProvider, imaSdkProvider));
      // The advertising service takes eleven providers from both graphs. The advertising observer
      // below and the IMA ad player are built from it.
      advertisingServiceProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdvertisingServiceFactory.create(playerComponent.scopeProvider,
          playerComponent.contextProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.playerConfigProvider,
          timeServiceProvider, adEventBridgeProvider, playerComponent.advertisingSettingsProvider, adSchedulerProvider, imaSdkProvider,
          adLoaderProvider));
      advertisingObserverProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdvertisingObserverFactory.create(playerComponent.scopeProvider,
          playlistStoreProvider, advertisingServiceProvider));
      videoQualityTrackerProvider = w8.a_2.a(com.bitmovin.player.core.videoquality.VideoQualityTrackerFactory.create(playerComponent.exoPlayerProvider,
          playerComponent.timeSourceProvider));
      connectivityObserverProvider = w8.a_2.a(com.bitmovin.player.core.factory.ConnectivityObserverFactory.create(playerComponent.connectivityMonitorProvider,
          playerComponent.exoPlayerProvider, sourceRegistryProvider));
      vrObserverProvider = w8.a_2.a(com.bitmovin.player.core.vr.VrObserverFactory.create(timeServiceProvider));
      // The surface observer mixes this playlist's source registry with the player's display
      // manager, surface service and surface listener.
      surfaceObserverProvider = w8.a_2.a(com.bitmovin.player.core.surface.SurfaceObserverFactory.create(playerComponent.eventEmitterProvider,
          sourceRegistryProvider, playerComponent.displayManagerProvider, playerComponent.surfaceServiceProvider,
          playerComponent.surfaceListenerProvider));
      // The IMA ad player takes nineteen providers, most of the services and observers built
      // above. It is then passed into the source component provider.
      imaAdPlayerProvider = w8.a_2.a(ImaAdPlayer.create(playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.deviceInfoProvider,
          timeServiceProvider, resourceProvider, seekServiceProvider, playbackStoreProvider, audioServiceProvider, videoQualityServiceProvider,
          audioQualityServiceProvider, advertisingServiceProvider, advertisingObserverProvider, videoQualityTrackerProvider,
          connectivityObserverProvider, vrObserverProvider, surfaceObserverProvider, playerComponent.surfaceServiceProvider,
          playerComponent.bandwidthMeterProvider, playerComponent.exoPlayerProvider));
      // The cast service draws mostly on player-level providers: the CoreSourceFactory input, cast
      // context, error handler and time source.
      castServiceProvider = w8.a_2.a(com.bitmovin.player.core.cast.CastServiceFactory.create(playerComponent.scopeProvider, playlistStoreProvider,
          playerComponent.eventEmitterProvider, playerComponent.coreSourceFactoryProvider, playerComponent.deviceInfoProvider,
          playerComponent.castContextProvider, playerComponent.errorHandlerProvider, playerComponent.timeSourceProvider));
      transitionObserverProvider = w8.a_2.a(com.bitmovin.player.core.transition.TransitionObserverFactory.create(playlistStoreProvider,
          playerComponent.exoPlayerProvider, playerComponent.eventEmitterProvider, sourceRegistryProvider));
      componentBundleProvider = w8.a_2.a(ComponentBundle.create(playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.exoPlayerProvider));
      // Adapter, clock, controller, source handler, lifecycle handler, buffer, client and
      // connection all come straight from ComponentModule factories, without the w8.a_2.a wrapping
      // used for the other fields.
      adapterProvider = AdapterFactory.create(componentModuleParam);
      clockProvider = ClockFactory.create(componentModuleParam);
      // The time update provider uses the module-supplied clock. It feeds the scoped state, the
      // time change observer and the source component provider.
      timeUpdateProvider = w8.a_2.a(com.bitmovin.player.core.time.TimeUpdateFactory.create(playerComponent.scopeProvider, playlistStoreProvider,
          resourceProvider, clockProvider));
      scopedStateProvider = w8.a_2.a(ScopedStateProvider.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider,
          playbackStoreProvider, adapterProvider, timeUpdateProvider));
      timeChangeObserverProvider = w8.a_2.a(com.bitmovin.player.core.time.TimeChangeObserverFactory.create(playerComponent.scopeProvider,
          playlistStoreProvider, playerComponent.eventEmitterProvider, sourceRegistryProvider, playerComponent.exoPlayerProvider,
          timeUpdateProvider));
      controllerProvider = ControllerFactory.create(componentModuleParam);
      // The transition controller uses the handle provider, the playback controller and the
      // module-supplied controller, so it must follow all three.
      transitionControllerProvider = w8.a_2.a(com.bitmovin.player.core.transition.TransitionControllerFactory.create(playlistStoreProvider, handleProvider,
          sourceRegistryProvider, playerComponent.eventEmitterProvider, playbackControllerProvider, controllerProvider, playbackStoreProvider,
          adapterProvider));
      sourceAdEventRelayProvider = w8.a_2.a(com.bitmovin.player.core.relay.SourceAdEventRelayFactory.create(sourceRegistryProvider,
          playerComponent.adEventRelayProvider));
      loadControlRelayProvider = w8.a_2.a(com.bitmovin.player.core.relay.LoadControlRelayFactory.create(playerComponent.scopeProvider, playlistStoreProvider,
          playerComponent.loadControlProvider));
      qualitySyncServiceProvider = w8.a_2.a(com.bitmovin.player.core.qualitysync.QualitySyncServiceFactory.create(playerComponent.scopeProvider,
          playlistStoreProvider, playerComponent.eventEmitterProvider, sourceRegistryProvider, playerComponent.exoPlayerProvider));
      mediaSourceObserverProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceObserverFactory.create(playlistStoreProvider,
          sourceRegistryProvider, playerComponent.exoPlayerProvider));
      trackSelectionObserverProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackSelectionObserverFactory.create(playerComponent.scopeProvider,
          playlistStoreProvider, sourceRegistryProvider, playerComponent.eventEmitterProvider, playerComponent.exoPlayerProvider));
      audioObserverProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioObserverFactory.create(playlistStoreProvider, playerComponent.scopeProvider,
          audioServiceProvider));
      playlistTimeObserverProvider = w8.a_2.a(com.bitmovin.player.core.factory.PlaylistTimeObserverFactory.create(playlistStoreProvider,
          playerComponent.playerConfigProvider, sourceRegistryProvider, playerComponent.scopeProvider, playlistTimeProvider, timeShiftProvider,
          playbackTimeProvider));
      // These four module-supplied providers are created just before the source component provider
      // because its factory takes them.
      sourceHandlerProvider = com.bitmovin.player.core.provider.ProvideSourceHandlerFactory.create(componentModuleParam);
      lifecycleHandlerProvider = com.bitmovin.player.core.provider.ProvideLifecycleHandlerFactory.create(componentModuleParam);
      bufferProvider = BufferFactory.create(componentModuleParam);
      clientProvider = ClientFactory.create(componentModuleParam);
      // Takes twenty-seven providers, including the player graph's timelineProvider. A change in
      // any of them changes what sourceComponentProvider() returns.
      sourceComponentProvider = w8.a_2.a(com.bitmovin.player.core.factory.DefaultSourceComponentProviderFactory.create(playlistConfigProvider,
          playlistStoreProvider, playerComponent.eventEmitterProvider, handleProvider, sourceRegistryProvider, playbackControllerProvider,
          imaAdPlayerProvider, castServiceProvider, transitionObserverProvider, componentBundleProvider, scopedStateProvider,
          timeChangeObserverProvider, transitionControllerProvider, sourceAdEventRelayProvider, loadControlRelayProvider,
          qualitySyncServiceProvider, mediaSourceObserverProvider, trackSelectionObserverProvider,
          audioObserverProvider, timeUpdateProvider, playlistTimeObserverProvider, playerComponent.timelineProvider, controllerProvider,
          sourceHandlerProvider, lifecycleHandlerProvider, bufferProvider, clientProvider));
      // The connection, text parser, metadata decoder, event message decoder and capability
      // service are created after the source component provider and not passed to it. Source
      // graphs read them directly.
      connectionProvider = ConnectionFactory.create(componentModuleParam);
      textParserProvider = w8.a_2.a(com.bitmovin.player.core.util.TextParserFactory.create());
      // metadataDecoderProvider is assigned inside the argument before the event message decoder
      // built from it.
      eventMessageDecoderProvider = w8.a_2.a(com.bitmovin.player.core.eventmessage.EventMessageDecoderFactory.create(
          metadataDecoderProvider = w8.a_2.a(com.bitmovin.player.core.metadata.MetadataDecoderFactory.create())));
      capabilityServiceProvider = w8.a_2.a(com.bitmovin.player.core.capabilities.CapabilityServiceFactory.create(playerComponent.capabilityCacheProvider,
          playerComponent.contextProvider, playerComponent.deviceInfoProvider, playerComponent.eventEmitterProvider));
    }

    /**
     * Returns what handleProvider yields, cast to HandleProvider.
     */
    @Override
    public HandleProvider handleProvider() {
      return (HandleProvider) handleProvider.get();
    }

    @Override
    public SourceComponentProvider sourceComponentProvider() {
      return (SourceComponentProvider) sourceComponentProvider.get();
    }

    /**
     * Each call returns a new SourceComponentFactory that holds both this playlist graph and its
     * parent player graph.
     */
    @Override
    public SourceComponent.Factory sourceComponentFactory() {
      return new SourceComponentFactory(playerComponent, playlistComponent);
    }
  }

  /**
   * Binds a player graph and a playlist graph to source creation. Each createSession call builds a
   * new source graph for one source id.
   */
  private static final class SourceComponentFactory implements SourceComponent.Factory {
    private final PlayerComponentImpl playerComponent;

    private final PlaylistComponentImpl playlistComponent;

    @Override
    public SourceComponent createSession(String sourceId,
        com.bitmovin.player.core.event.AdScheduleOffsetTuple audioLanguageListener) {
      // Both the source id and the AdScheduleOffsetTuple go through w8.d_2.b before the source
      // graph is built.
      w8.d_2.b(sourceId);
      w8.d_2.b(audioLanguageListener);
      return new SourceComponentImpl(playerComponent, playlistComponent, sourceId, audioLanguageListener);
    }

    private SourceComponentFactory(PlayerComponentImpl playerComponent,
        PlaylistComponentImpl playlistComponent) {
      this.playerComponent = playerComponent;
      this.playlistComponent = playlistComponent;
    }
  }

  /**
   * Per-source graph. Its initialize reads fields from both parent graphs, and the result is
   * exposed only through getSource.
   */
  private static final class SourceComponentImpl implements SourceComponent {
    private final SourceComponentImpl self = this;

    private final PlayerComponentImpl playerComponent;

    private final PlaylistComponentImpl playlistComponent;

    /**
     * Wraps the source id string and is passed to most source-level factories.
     */
    private w8.e_2 sourceIdProvider;

    private w8.e_2 sourceStateProvider;

    private w8.e_2 sourceStoreProvider;

    private w8.e_2 audioLanguageListenerProvider;

    /**
     * Built from the AdScheduleOffsetTuple input and the event emitter. Many source-level
     * factories receive it.
     */
    private w8.e_2 handlerProvider;

    private w8.e_2 sourceTimeProvider;

    private w8.e_2 sourceInfoProvider;

    private w8.e_2 trackSelectorConfigProvider;

    private w8.e_2 networkAccessProvider;

    private w8.e_2 videoQualityTranslatorProvider;

    private w8.e_2 trackIdGeneratorProvider;

    private w8.e_2 audioTrackServiceProvider;

    private w8.e_2 audioQualityTranslatorProvider;

    private w8.e_2 subtitleParserProvider;

    private w8.e_2 subtitleTrackServiceProvider;

    private w8.e_2 trackSelectionServiceProvider;

    private w8.e_2 mediaSourceConfigProvider;

    private w8.e_2 mediaEventRelayProvider;

    private w8.e_2 mediaEventServiceProvider;

    private w8.e_2 textTrackSelectionProvider;

    private w8.e_2 mediaSourceBuilderProvider;

    private w8.e_2 metadataParserProvider;

    private w8.e_2 metadataLoaderProvider;

    private w8.e_2 looperProvider;

    private w8.e_2 thumbnailDecoderProvider;

    private w8.e_2 thumbnailLoaderProvider;

    private w8.e_2 thumbnailTrackLoaderProvider;

    private w8.e_2 assetManagerProvider;

    private w8.e_2 latencyConfigProvider;

    private w8.e_2 metadataServiceProvider;

    private w8.e_2 downloaderProvider;

    private w8.e_2 trackFilterProvider;

    private w8.e_2 preferencesProvider;

    private w8.e_2 sessionFactoryProvider;

    private w8.e_2 networkDataSourceProvider;

    private w8.e_2 mediaLoadPolicyProvider;

    private w8.e_2 loadEventListenerProvider;

    private w8.e_2 trackSelectionStateProvider;

    private w8.e_2 mediaSourceLoaderProvider;

    private w8.e_2 videoQualityObserverProvider;

    private w8.e_2 sourceQualitySyncProvider;

    private w8.e_2 sourceQualityObserverProvider;

    private w8.e_2 textTrackParserProvider;

    private w8.e_2 textTrackDecoderProvider;

    private w8.e_2 textTrackLoaderProvider;

    private w8.e_2 textTrackServiceProvider;

    private w8.e_2 sourceTimeObserverProvider;

    private w8.e_2 capabilityReporterProvider;

    private w8.e_2 mediaSourceStateProvider;

    private w8.e_2 sourceLoadRelayProvider;

    private w8.e_2 sourceLoadObserverProvider;

    private w8.e_2 trackSelectionListenerProvider;

    private w8.e_2 trackSelectionControllerProvider;

    private w8.e_2 videoQualityControllerProvider;

    private w8.e_2 audioTrackObserverProvider;

    private w8.e_2 audioTrackControllerProvider;

    private w8.e_2 audioTrackListenerProvider;

    private w8.e_2 subtitleTrackObserverProvider;

    private w8.e_2 subtitleTrackListenerProvider;

    private w8.e_2 subtitleTrackControllerProvider;

    private w8.e_2 audioQualityListenerProvider;

    private w8.e_2 trackSelectionSyncProvider;

    private w8.e_2 playerSourceProvider;

    /**
     * Order matters: the source id and the source store are set first because nearly all later
     * factories take them. audioLanguageListenerParam is the AdScheduleOffsetTuple passed to
     * createSession.
     */
    private void initialize(String sourceIdParam,
        com.bitmovin.player.core.event.AdScheduleOffsetTuple audioLanguageListenerParam) {
      // sourceIdProvider is assigned inside the argument, so the id provider exists before the
      // source state built from it.
      sourceStateProvider = w8.a_2.a(com.bitmovin.player.core.store.SourceStateFactory.create(sourceIdProvider = w8.c_2.a(sourceIdParam)));
      // The source store layers this source's state on the playlist store, which itself sits on
      // the player store.
      sourceStoreProvider = w8.a_2.a(com.bitmovin.player.core.store.SourceStoreFactory.create(playlistComponent.playlistStoreProvider, sourceStateProvider));
      // audioLanguageListenerProvider is assigned inside the argument and wraps the
      // AdScheduleOffsetTuple input.
      handlerProvider = w8.a_2.a(HandlerFactory.create(audioLanguageListenerProvider = w8.c_2.a(audioLanguageListenerParam),
          playerComponent.eventEmitterProvider));
      sourceTimeProvider = w8.a_2.a(com.bitmovin.player.core.time.SourceTimeFactory.create(playerComponent.scopeProvider, sourceStoreProvider, handlerProvider));
      sourceInfoProvider = w8.a_2.a(com.bitmovin.player.core.factory.SourceInfoFactory.create(sourceIdProvider, handlerProvider, sourceStoreProvider,
          playlistComponent.sourceRegistryProvider));
      trackSelectorConfigProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackSelectorConfigFactory.create(playerComponent.deviceInfoProvider));
      networkAccessProvider = w8.a_2.a(com.bitmovin.player.core.connectivity.NetworkAccessFactory.create(playerComponent.contextProvider, handlerProvider));
      // The video quality translator needs the track selector config and network access, so both
      // are created just above it.
      videoQualityTranslatorProvider = w8.a_2.a(com.bitmovin.player.core.videoquality.VideoQualityTranslatorFactory.create(sourceIdProvider,
          playlistComponent.sourceRegistryProvider, trackSelectorConfigProvider, networkAccessProvider));
      trackIdGeneratorProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackIdGeneratorFactory.create());
      audioTrackServiceProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioTrackServiceFactory.create(playerComponent.playerConfigProvider,
          sourceIdProvider, playlistComponent.sourceRegistryProvider, trackIdGeneratorProvider));
      audioQualityTranslatorProvider = w8.a_2.a(com.bitmovin.player.core.audioquality.AudioQualityTranslatorFactory.create(sourceIdProvider,
          playlistComponent.sourceRegistryProvider, trackSelectorConfigProvider, networkAccessProvider));
      subtitleParserProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleParserFactory.create());
      // The subtitle track service is built from the audio quality translator, network access and
      // subtitle parser. The local then goes into the track selection service.
      w8.e_2 subtitleTrackService = subtitleTrackServiceProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleTrackServiceFactory.create(
          sourceIdProvider, playlistComponent.sourceRegistryProvider, audioQualityTranslatorProvider, networkAccessProvider, subtitleParserProvider));
      // Track selection combines the video quality translator, audio track service and subtitle
      // track service, so all three must be set above.
      this.trackSelectionServiceProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackSelectionServiceFactory.create(sourceIdProvider,
          sourceStoreProvider, videoQualityTranslatorProvider, audioTrackServiceProvider, subtitleTrackService, handlerProvider));
      w8.e_2 mediaSourceConfig = mediaSourceConfigProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceConfigFactory.create(
          playerComponent.deviceInfoProvider));
      // The media event relay and the media event service built from it feed the media source
      // builder.
      mediaEventRelayProvider = w8.a_2.a(com.bitmovin.player.core.relay.MediaEventRelayFactory.create(sourceIdProvider, sourceStoreProvider, mediaSourceConfig));
      mediaEventServiceProvider = w8.a_2.a(com.bitmovin.player.core.relay.MediaEventServiceFactory.create(sourceIdProvider, sourceStoreProvider,
          playerComponent.scopeProvider, mediaEventRelayProvider, playerComponent.exoPlayerProvider, handlerProvider, playerComponent.randomProvider));
      textTrackSelectionProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TextTrackSelectionFactory.create(sourceIdProvider, sourceStoreProvider,
          subtitleParserProvider));
      // The media source builder takes ten providers. The media source loader and the final player
      // source are built from it.
      mediaSourceBuilderProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceBuilderFactory.create(sourceIdProvider,
          playerComponent.scopeProvider, sourceStoreProvider, playerComponent.exoPlayerProvider, sourceInfoProvider,
          this.trackSelectionServiceProvider, mediaEventServiceProvider, textTrackSelectionProvider, playerComponent.bandwidthMeterProvider,
          handlerProvider));
      metadataParserProvider = w8.a_2.a(com.bitmovin.player.core.metadata.MetadataParserFactory.create());
      metadataLoaderProvider = w8.a_2.a(com.bitmovin.player.core.metadata.MetadataLoaderFactory.create(playerComponent.assetLoaderProvider,
          playerComponent.scopeProvider));
      // looperProvider is assigned inside the argument before the thumbnail decoder built from it.
      w8.e_2 thumbnailDecoder = thumbnailDecoderProvider = w8.a_2.a(com.bitmovin.player.core.thumbnail.ThumbnailDecoderFactory.create(
          looperProvider = w8.a_2.a(LooperFactory.create())));
      thumbnailLoaderProvider = w8.a_2.a(com.bitmovin.player.core.thumbnail.ThumbnailLoaderFactory.create(metadataLoaderProvider, thumbnailDecoder,
          networkAccessProvider));
      thumbnailTrackLoaderProvider = w8.a_2.a(com.bitmovin.player.core.thumbnailtrack.ThumbnailTrackLoaderFactory.create(playerComponent.scopeProvider,
          metadataLoaderProvider, networkAccessProvider, playlistComponent.textParserProvider));
      // assetManagerProvider is assigned inside the argument. It is reused later by the media load
      // policy.
      latencyConfigProvider = w8.a_2.a(com.bitmovin.player.core.latency.LatencyConfigFactory.create(
          assetManagerProvider = w8.a_2.a(AssetManagerFactory.create())));
      // The metadata service draws on all three graphs, including the playlist's event message
      // decoder and text parser, which are set at the end of the playlist's initialize.
      metadataServiceProvider = w8.a_2.a(com.bitmovin.player.core.metadata.MetadataServiceFactory.create(sourceIdProvider, playerComponent.scopeProvider,
          sourceStoreProvider, handlerProvider, playlistComponent.sourceRegistryProvider, playerComponent.playerConfigProvider,
          playerComponent.exoPlayerProvider, playerComponent.systemServicesProvider, networkAccessProvider, metadataParserProvider,
          thumbnailLoaderProvider, thumbnailTrackLoaderProvider, playlistComponent.eventMessageDecoderProvider,
          playlistComponent.textParserProvider, latencyConfigProvider));
      downloaderProvider = w8.a_2.a(DownloaderFactory.create());
      trackFilterProvider = w8.a_2.a(com.bitmovin.player.core.provider.TrackFilterFactory.create());
      // The downloader, track filter and preferences feed the session factory. Preferences also go
      // to the source quality sync, the downloader to the source quality observer and the track
      // filter to the text track service.
      w8.e_2 preferences = preferencesProvider = w8.a_2.a(PreferencesFactory.create());
      sessionFactoryProvider = w8.a_2.a(SessionFactoryProvider.create(downloaderProvider, trackFilterProvider, preferences));
      networkDataSourceProvider = w8.a_2.a(com.bitmovin.player.core.datasource.NetworkDataSourceFactory.create(playerComponent.contextProvider,
          playerComponent.deviceInfoProvider, playerComponent.mediaCacheProvider));
      mediaLoadPolicyProvider = w8.a_2.a(com.bitmovin.player.core.datasource.MediaLoadPolicyFactory.create(playerComponent.deviceInfoProvider,
          playerComponent.latencyControllerProvider, mediaSourceConfigProvider, assetManagerProvider, handlerProvider));
      loadEventListenerProvider = w8.a_2.a(com.bitmovin.player.core.datasource.LoadEventListenerFactory.create(networkAccessProvider,
          playerComponent.exoPlayerProvider));
      trackSelectionStateProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackSelectionStateFactory.create(sourceIdProvider,
          sourceStoreProvider, handlerProvider));
      // The media source loader combines the builder, network data source, load policy, load event
      // listener and track selection state, so it follows them.
      mediaSourceLoaderProvider = w8.a_2.a(com.bitmovin.player.core.datasource.MediaSourceLoaderFactory.create(sourceIdProvider,
          playerComponent.playerConfigProvider, playerComponent.dispatcherProvider, playlistComponent.sourceRegistryProvider,
          mediaSourceBuilderProvider, networkDataSourceProvider, mediaLoadPolicyProvider, loadEventListenerProvider,
          trackSelectionStateProvider));
      videoQualityObserverProvider = w8.a_2.a(com.bitmovin.player.core.videoquality.VideoQualityObserverFactory.create(playerComponent.scopeProvider,
          sourceStoreProvider, handlerProvider));
      sourceQualitySyncProvider = w8.a_2.a(com.bitmovin.player.core.qualitysync.SourceQualitySyncFactory.create(playerComponent.scopeProvider,
          sourceIdProvider, sourceStoreProvider, handlerProvider, playerComponent.exoPlayerProvider, preferencesProvider));
      sourceQualityObserverProvider = w8.a_2.a(com.bitmovin.player.core.qualitysync.SourceQualityObserverFactory.create(sourceIdProvider,
          playerComponent.scopeProvider, sourceStoreProvider, handlerProvider, playerComponent.exoPlayerProvider, downloaderProvider));
      textTrackParserProvider = w8.a_2.a(com.bitmovin.player.core.texttrack.TextTrackParserFactory.create(playlistComponent.textParserProvider));
      w8.e_2 textTrackDecoder = textTrackDecoderProvider = w8.a_2.a(com.bitmovin.player.core.texttrack.TextTrackDecoderFactory.create());
      textTrackLoaderProvider = w8.a_2.a(com.bitmovin.player.core.texttrack.TextTrackLoaderFactory.create(textTrackParserProvider, textTrackDecoder));
      textTrackServiceProvider = w8.a_2.a(com.bitmovin.player.core.texttrack.TextTrackServiceFactory.create(sourceIdProvider,
          playerComponent.scopeProvider, sourceStoreProvider, handlerProvider, playerComponent.exoPlayerProvider, trackFilterProvider,
          textTrackLoaderProvider, networkAccessProvider));
      sourceTimeObserverProvider = w8.a_2.a(com.bitmovin.player.core.time.SourceTimeObserverFactory.create(sourceIdProvider, sourceStoreProvider,
          handlerProvider, playerComponent.exoPlayerProvider));
      capabilityReporterProvider = w8.a_2.a(com.bitmovin.player.core.capabilities.CapabilityReporterFactory.create(sourceIdProvider,
          playerComponent.scopeProvider, sourceStoreProvider, handlerProvider, playerComponent.exoPlayerProvider));
      // Reads the playlist's capabilityServiceProvider, which the playlist's initialize assigns
      // last.
      mediaSourceStateProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceStateFactory.create(sourceIdProvider,
          playerComponent.playerConfigProvider, playlistComponent.playlistStoreProvider, playlistComponent.sourceRegistryProvider,
          playlistComponent.capabilityServiceProvider, handlerProvider));
      // The source load relay wraps the player's load control. The source load observer on the
      // next line is built from it.
      w8.e_2 sourceLoadRelay = sourceLoadRelayProvider = w8.a_2.a(com.bitmovin.player.core.relay.SourceLoadRelayFactory.create(sourceIdProvider,
          sourceStoreProvider, playerComponent.loadControlProvider));
      sourceLoadObserverProvider = w8.a_2.a(com.bitmovin.player.core.relay.SourceLoadObserverFactory.create(sourceStoreProvider, sourceLoadRelay));
      trackSelectionListenerProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackSelectionListenerFactory.create(sourceIdProvider,
          sourceStoreProvider));
      trackSelectionControllerProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackSelectionControllerFactory.create(sourceIdProvider,
          sourceStoreProvider, this.trackSelectionServiceProvider, playerComponent.exoPlayerProvider));
      videoQualityControllerProvider = w8.a_2.a(com.bitmovin.player.core.videoquality.VideoQualityControllerFactory.create(sourceStoreProvider,
          handlerProvider, playerComponent.bandwidthMeterProvider, playerComponent.scopeProvider));
      audioTrackObserverProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioTrackObserverFactory.create(playerComponent.scopeProvider,
          sourceStoreProvider, handlerProvider));
      audioTrackControllerProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioTrackControllerFactory.create(sourceStoreProvider, handlerProvider,
          playerComponent.bandwidthMeterProvider, playerComponent.scopeProvider));
      audioTrackListenerProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioTrackListenerFactory.create(sourceIdProvider, sourceStoreProvider,
          playerComponent.scopeProvider));
      subtitleTrackObserverProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleTrackObserverFactory.create(playerComponent.scopeProvider,
          sourceStoreProvider, handlerProvider));
      subtitleTrackListenerProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleTrackListenerFactory.create(playerComponent.scopeProvider,
          sourceStoreProvider, handlerProvider));
      subtitleTrackControllerProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleTrackControllerFactory.create(sourceStoreProvider,
          playerComponent.bandwidthMeterProvider, playerComponent.scopeProvider));
      audioQualityListenerProvider = w8.a_2.a(com.bitmovin.player.core.audioquality.AudioQualityListenerFactory.create(sourceIdProvider,
          sourceStoreProvider, playerComponent.scopeProvider));
      trackSelectionSyncProvider = w8.a_2.a(com.bitmovin.player.core.trackselection.TrackSelectionSyncFactory.create(sourceIdProvider,
          playerComponent.scopeProvider, playlistComponent.sourceRegistryProvider, sourceStoreProvider, handlerProvider,
          playerComponent.exoPlayerProvider));
      // The player source is built last from thirty-one providers, including the playlist's
      // connectionProvider. Every one of them must be assigned above. getSource exposes it as a
      // PlayerSource.
      playerSourceProvider = w8.a_2.a(EventDispatcherProvider.create(playerComponent.exoPlayerProvider, sourceStoreProvider,
          playlistComponent.connectionProvider, sourceTimeProvider, mediaSourceBuilderProvider, metadataServiceProvider, sessionFactoryProvider,
          mediaSourceLoaderProvider, videoQualityObserverProvider, sourceQualitySyncProvider, sourceQualityObserverProvider,
          textTrackServiceProvider, sourceTimeObserverProvider, capabilityReporterProvider, mediaSourceStateProvider, mediaSourceConfigProvider,
          sourceLoadObserverProvider, trackSelectionStateProvider, trackSelectionListenerProvider, trackSelectionControllerProvider,
          videoQualityControllerProvider, audioTrackObserverProvider, audioTrackControllerProvider, audioTrackListenerProvider,
          subtitleParserProvider,
          subtitleTrackObserverProvider, subtitleTrackListenerProvider, subtitleTrackControllerProvider, audioQualityListenerProvider,
          networkAccessProvider, trackSelectionSyncProvider));
    }

    /**
     * Both parent references are stored before initialize runs because initialize reads fields of
     * both. Moving the call earlier would make those reads throw NullPointerException.
     */
    private SourceComponentImpl(PlayerComponentImpl playerComponent,
        PlaylistComponentImpl playlistComponent, String sourceId,
        com.bitmovin.player.core.event.AdScheduleOffsetTuple audioLanguageListener) {
      this.playerComponent = playerComponent;
      this.playlistComponent = playlistComponent;
      initialize(sourceId, audioLanguageListener);
    }

    /**
     * Returns what playerSourceProvider yields, cast to PlayerSource. That provider wraps
     * EventDispatcherProvider's output.
     */
    @Override
    public com.bitmovin.player.core.factory.PlayerSource getSource() {
      return (com.bitmovin.player.core.factory.PlayerSource) playerSourceProvider.get();
    }
  }
}
