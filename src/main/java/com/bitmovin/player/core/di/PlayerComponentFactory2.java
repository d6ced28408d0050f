/*
 * Builds a three-level object graph for a media player: one player component made from a context
 * and configuration objects, playlist components made from a player component, and source
 * components made from a playlist component. createFactory returns the player-level factory, and
 * createPlayer builds PlayerComponentImpl. Its getPlaylistComponentFactory yields factories that
 * build PlaylistComponentImpl, whose getSourceComponentFactory in turn yields factories that build
 * SourceComponentImpl. Each component's constructor runs initialize, which assigns its provider
 * fields in dependency order, so every create call receives only fields assigned above it. Child
 * components keep references to their parents and pass the parents' provider fields straight into
 * their own factories, so a playlist graph draws on the player's providers and a source graph
 * draws on both.
 */
package com.bitmovin.player.core.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.advertising2.ImaAdsManagerProvider;
import com.bitmovin.player.core.ima.AdRequestFactory;
import com.bitmovin.player.core.ima.AdHandlerFactory;
import com.bitmovin.player.core.adevent.AdEventRelayProvider;
import com.bitmovin.player.core.factory.UiConfig;
import com.bitmovin.player.core.factory.SourceStateFactory;
import com.bitmovin.player.core.factory.PlaylistController;
import com.bitmovin.player.core.factory.PlaybackBinderFactory;
import com.bitmovin.player.core.factory.PlayerServiceFactory;
import com.bitmovin.player.core.factory.PreloadServiceFactory;
import com.bitmovin.player.core.factory.PlaylistState;
import com.bitmovin.player.core.factory.ImaAdPlayer;
import com.bitmovin.player.core.playback.PlaybackStatisticsFactory;
import com.bitmovin.player.core.playback.PlaybackTransitionFactory;
import com.bitmovin.player.core.playback.PlaybackStateObserverFactory;
import com.bitmovin.player.core.a0.SessionConfig;
import com.bitmovin.player.core.provider.SeekServiceFactory;
import com.bitmovin.player.core.provider.SessionStoreFactory;
import com.bitmovin.player.core.provider.InitialPlaylistStateFactory;
import com.bitmovin.player.core.provider.SessionIdFactory;
import com.bitmovin.player.core.provider.InitialStateFactory;
import com.bitmovin.player.core.provider.SourceLoadConfigFactory;
import com.bitmovin.player.core.provider.PreloadConfigFactory;
import com.bitmovin.player.core.provider.TimelineConfigFactory;
import com.bitmovin.player.core.provider.TweaksConfigFactory;
import com.bitmovin.player.core.provider.CacheConfigFactory;
import com.bitmovin.player.core.provider.LiveConfigFactory;
import com.bitmovin.player.core.provider.SourceEventEmitterFactory;
import com.bitmovin.player.core.provider.RemoteConfigFactory;
import com.bitmovin.player.core.provider.KeyRequestConfigFactory;
import com.bitmovin.player.core.provider.NetworkConfigFactory;
import com.bitmovin.player.core.provider.TimeShiftConfigFactory;
import com.bitmovin.player.core.provider.TimeConfigFactory;
import com.bitmovin.player.core.provider.PlaybackConfigBundleFactory;

/**
 * Only createFactory is public. The component and factory classes nested below are private, so
 * outside code reaches them only through the PlayerComponent, PlaylistComponent and
 * SourceComponent interfaces they implement.
 */
public final class PlayerComponentFactory2 {
  /**
   * Returns a new ComponentFactoryImpl on every call. That class has no fields, so separate
   * factories share no state and behave the same way.
   */
  public static PlayerComponent.Factory createFactory() {
    return new ComponentFactoryImpl();
  }

  /**
   * Player-level factory. In this class, PlayerComponentImpl is constructed only from
   * createPlayer.
   */
  private static final class ComponentFactoryImpl implements PlayerComponent.Factory {
    @Override
    public PlayerComponent createPlayer(Context context, PlayerConfig playerConfig, UiConfig uiConfig, com.bitmovin.player.core.exoplayer.ExoConfig exoConfig) {
      // Each of the four arguments is handed to w8.d_2.b before any module or component is
      // created, so this happens before initialize runs a single factory.
      w8.d_2.b(context);
      w8.d_2.b(playerConfig);
      w8.d_2.b(uiConfig);
      w8.d_2.b(exoConfig);
      // A new EngineModule, DeviceModule and SessionConfig are made on each call. Two players
      // built through this method therefore get distinct module objects and their own set of
      // provider fields, while the caller's context and configuration objects are passed on as
      // given.
      return new PlayerComponentImpl(new com.bitmovin.player.core.provider.EngineModule(), new com.bitmovin.player.core.provider.DeviceModule(), new SessionConfig(), context, playerConfig, uiConfig, exoConfig);
    }
  }

  /**
   * Root of the graph. It owns the player-wide provider fields that playlist and source components
   * read directly through their playerComponent reference. The constructor runs initialize to
   * completion, so every one of those fields is assigned before any method of the instance can be
   * called.
   */
  private static final class PlayerComponentImpl implements PlayerComponent {
    /**
     * Self-reference passed to each PlaylistComponentFactoryImpl from getPlaylistComponentFactory,
     * so child components can reach this instance's provider fields.
     */
    private final PlayerComponentImpl playerComponent = this;

    /**
     * Each w8.e_2 field of this class is assigned once, in initialize, and after that is only
     * read, here and by the nested playlist and source components. The player config is used at
     * all three levels: initial state and the player here, playlist state and ad settings in
     * playlists, and video track lists, DRM and loading in sources.
     */
    private w8.e_2 playerConfigProvider;

    private w8.e_2 contextProvider;

    private w8.e_2 engineThreadProvider;

    private w8.e_2 engineHandlerProvider;

    /**
     * Built on the engine handler. It is the emitter handed to most services here and in the child
     * components, and each source component combines it with its own event bus in
     * sourceEventEmitterProvider.
     */
    private w8.e_2 eventEmitterProvider;

    private w8.e_2 stateStoreProvider;

    private w8.e_2 initialStateProvider;

    /**
     * Combines the state store with the initial state derived from the player config.
     * PlaylistComponentImpl builds its playlist store on top of this store, and
     * SourceComponentImpl builds its source store on top of the playlist store.
     */
    private w8.e_2 playerStoreProvider;

    private w8.e_2 configurationServiceProvider;

    private w8.e_2 deviceServiceProvider;

    /**
     * Created without inputs. The same field is passed to the scheduler, the UI manager,
     * ExoPlayer, the player service and many playlist and source services.
     */
    private w8.e_2 scopeProvider;

    private w8.e_2 uiConfigProvider;

    private w8.e_2 schedulerProvider;

    private w8.e_2 uiManagerProvider;

    private w8.e_2 adEventRelayProvider;

    private w8.e_2 userInteractionStateProvider;

    /**
     * Takes the context and the user-interaction state. Besides ExoPlayer, it is passed into the
     * playback binder, track and subtitle services, the media source, and the track, video and
     * audio event providers further down.
     */
    private w8.e_2 fullscreenSiblingsHiderProvider;

    private w8.e_2 exoHandlerProvider;

    private w8.e_2 loadControlBuilderProvider;

    private w8.e_2 loadControlProvider;

    private w8.e_2 audioProcessorsProvider;

    private w8.e_2 exoConfigProvider;

    /**
     * ExoPlayer provider of this player. Playlist and source components pass this same field into
     * their playback, track, seek, DRM, time and media services and do not build one of their own.
     */
    private w8.e_2 exoPlayerProvider;

    private w8.e_2 lifecycleOwnerProvider;

    private w8.e_2 lifecycleHandlerProvider;

    private w8.e_2 playerServiceProvider;

    private w8.e_2 styleConfigProvider;

    private w8.e_2 networkStatusReporterProvider;

    private w8.e_2 networkConfigProvider;

    private w8.e_2 bandwidthEstimatorProvider;

    private w8.e_2 networkServiceProvider;

    private w8.e_2 remoteControlProvider;

    private w8.e_2 surfaceServiceProvider;

    private w8.e_2 deviceInfoProvider;

    private w8.e_2 sessionIdProvider;

    private w8.e_2 sessionStoreProvider;

    private w8.e_2 sessionTrackerProvider;

    /**
     * Read by getPlayer. It is assigned only after every provider it takes as input has been
     * assigned.
     */
    private w8.e_2 playerProvider;

    /**
     * This field and the ones after it are assigned after playerProvider and are not inputs to it;
     * only child components use them. The system clock goes to playback time, track time and the
     * view controller. Resources go to the track service and DRM. The ad request goes to the IMA
     * ad loader, display metrics to the view controller, the time source to metadata, and DRM
     * storage and the cache store to the source component.
     */
    private w8.e_2 systemClockProvider;

    private w8.e_2 resourcesProvider;

    private w8.e_2 adRequestProvider;

    private w8.e_2 displayMetricsProvider;

    private w8.e_2 timeSourceProvider;

    private w8.e_2 drmStorageProvider;

    private w8.e_2 cacheStoreProvider;

    /**
     * Passes every argument straight into initialize. If a factory's create call fails, the
     * exception propagates out of createPlayer and no component is returned.
     */
    private PlayerComponentImpl(com.bitmovin.player.core.provider.EngineModule engineModule, com.bitmovin.player.core.provider.DeviceModule deviceModule, SessionConfig sessionConfig, Context context, PlayerConfig playerConfig, UiConfig uiConfig, com.bitmovin.player.core.exoplayer.ExoConfig exoConfig) {

      initialize(engineModule, deviceModule, sessionConfig, context, playerConfig, uiConfig, exoConfig);
    }

    /**
     * Calls get on playerProvider on each call and casts the result. The cast throws
     * ClassCastException if the object is not a Player. playerProvider is always assigned here
     * because the constructor has already run initialize.
     */
    @Override
    public Player getPlayer() {
      return (Player) playerProvider.get();
    }

    /**
     * Returns a new factory on every call, each bound to this player component, so every playlist
     * component created through any of them uses this player's provider fields.
     */
    @Override
    public PlaylistComponent.Factory getPlaylistComponentFactory() {
      return new PlaylistComponentFactoryImpl(playerComponent);
    }

    /**
     * Assigns provider fields in dependency order, each create call taking only fields already
     * assigned above it. Moving a line above one of its inputs would hand that factory a null
     * field. Caller inputs are wrapped with w8.c_2.a, and factory results are wrapped with
     * w8.a_2.a.
     */
    private void initialize(final com.bitmovin.player.core.provider.EngineModule engineModule, final com.bitmovin.player.core.provider.DeviceModule deviceModule, final SessionConfig sessionConfig, final Context contextParam, final PlayerConfig playerConfigParam, final UiConfig uiConfigParam, final com.bitmovin.player.core.exoplayer.ExoConfig exoConfigParam) {
      // The caller's config and context are wrapped first because the engine, store and
      // configuration providers below take them as inputs.
      this.playerConfigProvider = w8.c_2.a(playerConfigParam);
      this.contextProvider = w8.c_2.a(contextParam);
      // The engine thread needs the engine module and context. The engine handler is built from
      // that thread, and the event emitter from the handler, so these three lines must stay in
      // this order.
      this.engineThreadProvider = w8.a_2.a(com.bitmovin.player.core.provider.EngineThreadFactory.create(engineModule, contextProvider));
      this.engineHandlerProvider = w8.a_2.a(com.bitmovin.player.core.provider.EngineHandlerFactory.create(engineModule, engineThreadProvider));
      this.eventEmitterProvider = w8.a_2.a(com.bitmovin.player.core.event.EventEmitterFactory.create(engineHandlerProvider));
      // The player store is made from the state store plus an initial state, and the initial state
      // comes only from the player config.
      this.stateStoreProvider = w8.a_2.a(com.bitmovin.player.core.state.StateStoreFactory.create());
      this.initialStateProvider = w8.a_2.a(InitialStateFactory.create(playerConfigProvider));
      this.playerStoreProvider = w8.a_2.a(com.bitmovin.player.core.state.PlayerStoreFactory.create(stateStoreProvider, initialStateProvider));
      // Depends on the context and the player config. It is later an input to the UI manager, the
      // lifecycle handler, the player, and many playlist and source services.
      this.configurationServiceProvider = w8.a_2.a(com.bitmovin.player.core.factory.ConfigurationServiceFactory.create(contextProvider, playerConfigProvider));
      this.deviceServiceProvider = w8.a_2.a(com.bitmovin.player.core.device.DeviceServiceFactory.create(contextProvider, eventEmitterProvider));
      this.scopeProvider = w8.a_2.a(com.bitmovin.player.core.provider.ScopeFactory.create());
      this.uiConfigProvider = w8.c_2.a(uiConfigParam);
      this.schedulerProvider = w8.a_2.a(com.bitmovin.player.core.provider.SchedulerFactory.create(scopeProvider));
      // Needs the scope, emitter, UI config, configuration and device services, and the scheduler.
      // That is why the scheduler, which is itself built from the scope, is created just before
      // it.
      this.uiManagerProvider = w8.a_2.a(com.bitmovin.player.core.ui.UiManagerFactory.create(scopeProvider, eventEmitterProvider, uiConfigProvider, configurationServiceProvider, deviceServiceProvider, schedulerProvider));
      this.adEventRelayProvider = w8.a_2.a(AdEventRelayProvider.create(playerStoreProvider));
      this.userInteractionStateProvider = w8.a_2.a(com.bitmovin.player.core.fullscreen.UserInteractionStateFactory.create(playerConfigProvider));
      this.fullscreenSiblingsHiderProvider = w8.a_2.a(com.bitmovin.player.core.fullscreen.FullscreenSiblingsHiderFactory.create(contextProvider, userInteractionStateProvider));
      // Prepares ExoPlayer's inputs in order: its handler, the load control built from its
      // builder, the audio processors, and then the ExoConfig input.
      this.exoHandlerProvider = w8.a_2.a(com.bitmovin.player.core.exoplayer.ExoHandlerFactory.create());
      this.loadControlBuilderProvider = w8.a_2.a(com.bitmovin.player.core.buffer.LoadControlBuilderFactory.create());
      this.loadControlProvider = w8.a_2.a(com.bitmovin.player.core.buffer.LoadControlFactory.create(loadControlBuilderProvider));
      this.audioProcessorsProvider = w8.a_2.a(com.bitmovin.player.core.processor.AudioProcessorsFactory.create());
      // The object returned by w8.c_2.a is both stored in exoConfigProvider and, cast to w8.b_2,
      // passed to ExoPlayerFactory. The cast throws ClassCastException if that object is not a
      // w8.b_2.
      w8.b_2 exoConfigFactory = (w8.b_2) (this.exoConfigProvider = w8.c_2.a(exoConfigParam));
      // Also depends on the player store, the scope and the fullscreen siblings hider, so it must
      // come after the lines that assign them.
      this.exoPlayerProvider = w8.a_2.a(com.bitmovin.player.core.exoplayer.ExoPlayerFactory.create(contextProvider, playerStoreProvider, scopeProvider, fullscreenSiblingsHiderProvider, exoHandlerProvider, loadControlProvider, audioProcessorsProvider, exoConfigFactory));
      this.lifecycleOwnerProvider = w8.a_2.a(com.bitmovin.player.core.lifecycle.LifecycleOwnerFactory.create());
      // Built from the emitter, the configuration service and the lifecycle owner. The cache store
      // at the end of this method takes this handler as its only input.
      this.lifecycleHandlerProvider = w8.a_2.a(com.bitmovin.player.core.lifecycle.LifecycleHandlerFactory.create(eventEmitterProvider, configurationServiceProvider, lifecycleOwnerProvider));
      this.playerServiceProvider = w8.a_2.a(PlayerServiceFactory.create(scopeProvider, playerStoreProvider, eventEmitterProvider, exoPlayerProvider));
      this.styleConfigProvider = w8.a_2.a(com.bitmovin.player.core.style.StyleConfigFactory.create());
      // The network status reporter, network config, bandwidth estimator and network service are
      // built in this order. The estimator takes the config, and the service takes both the
      // reporter and the estimator. The playlist's network source monitor later takes the
      // reporter, the service and the estimator.
      this.networkStatusReporterProvider = w8.a_2.a(com.bitmovin.player.core.connectivity.NetworkStatusReporterFactory.create(contextProvider, eventEmitterProvider));
      this.networkConfigProvider = w8.a_2.a(NetworkConfigFactory.create());
      this.bandwidthEstimatorProvider = w8.a_2.a(com.bitmovin.player.core.network.BandwidthEstimatorFactory.create(networkConfigProvider));
      this.networkServiceProvider = w8.a_2.a(com.bitmovin.player.core.network.NetworkServiceFactory.create(eventEmitterProvider, networkStatusReporterProvider, bandwidthEstimatorProvider));
      this.remoteControlProvider = w8.a_2.a(com.bitmovin.player.core.remote.RemoteControlFactory.create(eventEmitterProvider));
      this.surfaceServiceProvider = w8.a_2.a(com.bitmovin.player.core.surface.SurfaceServiceFactory.create(eventEmitterProvider));
      // Uses only the DeviceModule. Besides the player, the IMA ad loader and the advertising
      // service in each playlist take it.
      this.deviceInfoProvider = w8.a_2.a(com.bitmovin.player.core.provider.DeviceInfoFactory.create(deviceModule));
      // The single SessionConfig made in createPlayer feeds the session id, the session store and
      // the session tracker. The session store is also read by each playlist's state provider.
      this.sessionIdProvider = w8.a_2.a(SessionIdFactory.create(sessionConfig));
      this.sessionStoreProvider = w8.a_2.a(SessionStoreFactory.create(sessionConfig));
      this.sessionTrackerProvider = w8.a_2.a(com.bitmovin.player.core.provider.SessionTrackerFactory.create(sessionConfig));
      // Gathers the earlier player-level providers into the player itself, so it can only be
      // assigned after all of them.
      this.playerProvider = w8.a_2.a(com.bitmovin.player.core.player.PlayerImplFactory.create(playerConfigProvider, engineHandlerProvider, eventEmitterProvider, playerStoreProvider, configurationServiceProvider, deviceServiceProvider, uiManagerProvider, adEventRelayProvider, exoPlayerProvider, lifecycleHandlerProvider, playerServiceProvider, styleConfigProvider, networkServiceProvider, remoteControlProvider, surfaceServiceProvider, deviceInfoProvider, sessionIdProvider, sessionStoreProvider, sessionTrackerProvider));
      this.systemClockProvider = w8.a_2.a(com.bitmovin.player.core.system.SystemClockFactory.create());
      this.resourcesProvider = w8.a_2.a(com.bitmovin.player.core.system.ResourcesFactory.create(contextProvider));
      this.adRequestProvider = w8.a_2.a(AdRequestFactory.create());
      this.displayMetricsProvider = w8.a_2.a(com.bitmovin.player.core.provider.DisplayMetricsFactory.create(engineModule, contextProvider));
      this.timeSourceProvider = w8.a_2.a(com.bitmovin.player.core.system.TimeSourceFactory.create());
      // Built from the engine module and the context. Only the DRM storage service of each source
      // component reads this field.
      this.drmStorageProvider = w8.a_2.a(com.bitmovin.player.core.provider.DrmStorageFactory.create(engineModule, contextProvider));
      this.cacheStoreProvider = w8.a_2.a(com.bitmovin.player.core.store.CacheStoreFactory.create(lifecycleHandlerProvider));
    }
  }

  /**
   * Binds one player component, so each playlist created from this factory reads that player's
   * providers. It holds nothing else, so the same factory can create several playlist components.
   */
  private static final class PlaylistComponentFactoryImpl implements PlaylistComponent.Factory {
    private final PlayerComponentImpl playerComponent;

    private PlaylistComponentFactoryImpl(PlayerComponentImpl playerComponent) {
      this.playerComponent = playerComponent;

    }

    @Override
    public PlaylistComponent createPlaylistComponent(PlaylistConfig playlistConfig) {
      // playlistConfig is handed to w8.d_2.b before construction. A new PlaylistModule is then
      // made for each playlist component, so the providers created from that module belong to that
      // playlist alone.
      w8.d_2.b(playlistConfig);
      return new PlaylistComponentImpl(playerComponent, new com.bitmovin.player.core.provider.PlaylistModule(), playlistConfig);
    }
  }

  /**
   * Second level, built on a player component. SourceComponentImpl reads several of its fields
   * directly, including the playlist store, source registry, source load config, security level,
   * key store and style service.
   */
  private static final class PlaylistComponentImpl implements PlaylistComponent {
    /**
     * Self-reference passed by getSourceComponentFactory, so source components can read this
     * playlist's provider fields.
     */
    private final PlaylistComponentImpl playlistComponent = this;

    /**
     * Parent whose provider fields initialize reads. It is assigned in the constructor before
     * initialize runs, because initialize dereferences it from its second line on.
     */
    private final PlayerComponentImpl playerComponent;

    private w8.e_2 playlistConfigProvider;

    private w8.e_2 initialPlaylistStateProvider;

    /**
     * Built from the player store and the initial playlist state. Most playlist services take it,
     * and each source store is built on top of it.
     */
    private w8.e_2 playlistStoreProvider;

    private w8.e_2 playlistControllerProvider;

    /**
     * Built from the playlist store and the playlist controller. Fullscreen state, playback and
     * track services, and every source component's binder, track lists, DRM and loader take it.
     */
    private w8.e_2 sourceRegistryProvider;

    private w8.e_2 fullscreenStateProvider;

    private w8.e_2 playbackBinderProvider;

    private w8.e_2 playbackTimeProvider;

    private w8.e_2 adSourceObserverProvider;

    private w8.e_2 playbackAdObserverProvider;

    private w8.e_2 playbackPositionProvider;

    /**
     * Takes scope, store, emitter, configuration service, ExoPlayer, playback time, playback ad
     * observer and playback position. Afterwards it feeds the source switcher, seek service, ad
     * schedule, ad playback, ad player, IMA ad loader, advertising service, surface playback and
     * playlist API.
     */
    private w8.e_2 playbackControllerProvider;

    private w8.e_2 playbackTransitionProvider;

    private w8.e_2 playbackStatisticsProvider;

    private w8.e_2 sourceSwitcherProvider;

    private w8.e_2 playbackStateObserverProvider;

    private w8.e_2 seekHandlerProvider;

    private w8.e_2 seekServiceProvider;

    private w8.e_2 videoQualityServiceProvider;

    private w8.e_2 trackServiceProvider;

    private w8.e_2 subtitleServiceProvider;

    private w8.e_2 adEventSenderProvider;

    private w8.e_2 adScheduleProvider;

    private w8.e_2 adPlaybackProvider;

    private w8.e_2 advertisingConfigProvider;

    private w8.e_2 adConfigParserProvider;

    private w8.e_2 adSourcesProvider;

    private w8.e_2 adStateProvider;

    private w8.e_2 adEventBridgeProvider;

    private w8.e_2 imaAdsManagerProvider;

    private w8.e_2 adPlayerProvider;

    private w8.e_2 imaSettingsProvider;

    private w8.e_2 imaLoaderStateProvider;

    private w8.e_2 imaEventListenerProvider;

    private w8.e_2 imaUtilProvider;

    private w8.e_2 adHandlerProvider;

    private w8.e_2 imaAdLoaderProvider;

    private w8.e_2 adLoaderSelectorProvider;

    private w8.e_2 adQueueProvider;

    private w8.e_2 advertisingServiceProvider;

    private w8.e_2 advertisingApiProvider;

    private w8.e_2 trackTimeProvider;

    private w8.e_2 deviceBindingProvider;

    private w8.e_2 surfacePlaybackProvider;

    private w8.e_2 networkSourceMonitorProvider;

    private w8.e_2 playlistApiProvider;

    private w8.e_2 viewControllerProvider;

    private w8.e_2 remotePlaybackProvider;

    private w8.e_2 imaAdPlayerProvider;

    /**
     * Like the timeline config, remote config, playlist options, source options, live config,
     * tweaks config and source load config fields, this is assigned directly from create with the
     * playlist module and not wrapped with w8.a_2.a.
     */
    private w8.e_2 preloadConfigProvider;

    private w8.e_2 timelineConfigProvider;

    private w8.e_2 timelineProvider;

    private w8.e_2 preloadServiceProvider;

    private w8.e_2 livePlaybackProvider;

    private w8.e_2 remoteConfigProvider;

    private w8.e_2 remoteSessionProvider;

    private w8.e_2 adEventRelayBinderProvider;

    private w8.e_2 adTimelineProvider;

    private w8.e_2 timeShiftProvider;

    private w8.e_2 mediaSourceObserverProvider;

    private w8.e_2 mediaTrackObserverProvider;

    private w8.e_2 videoQualityObserverProvider;

    private w8.e_2 sourceSwitchObserverProvider;

    private w8.e_2 playlistOptionsProvider;

    private w8.e_2 sourceOptionsProvider;

    private w8.e_2 liveConfigProvider;

    private w8.e_2 tweaksConfigProvider;

    /**
     * Read by getPlaylistState. It is assigned only after the providers it gathers have been
     * assigned.
     */
    private w8.e_2 playlistStateProvider;

    /**
     * Assigned after playlistStateProvider and not taken by any playlist provider. Only the source
     * state of each source component reads it.
     */
    private w8.e_2 sourceLoadConfigProvider;

    /**
     * Built without inputs. In source components, the provisioning service, the DRM session
     * manager and the seek capability read this field.
     */
    private w8.e_2 securityLevelProvider;

    private w8.e_2 drmCacheProvider;

    /**
     * Built from the DRM cache, which is why drmCacheProvider is assigned on the line before it.
     * Each source's DRM session manager reads it.
     */
    private w8.e_2 keyStoreProvider;

    private w8.e_2 styleServiceProvider;

    /**
     * playerComponent has to be assigned before initialize, because initialize reads the player's
     * provider fields through it from its second line on.
     */
    private PlaylistComponentImpl(PlayerComponentImpl playerComponent, com.bitmovin.player.core.provider.PlaylistModule playlistModule, PlaylistConfig playlistConfigParam) {
      this.playerComponent = playerComponent;

      initialize(playlistModule, playlistConfigParam);
    }

    /**
     * Returns a new factory on each call, bound to the parent player and this playlist, so every
     * source it creates uses both components' providers.
     */
    @Override
    public SourceComponent.Factory getSourceComponentFactory() {
      return new SourceComponentFactoryImpl(playerComponent, playlistComponent);
    }

    /**
     * Calls get on playlistControllerProvider and casts the result. The cast throws
     * ClassCastException if the object is not a PlaylistController.
     */
    @Override
    public PlaylistController getPlaylist() {
      return (PlaylistController) playlistControllerProvider.get();
    }

    /**
     * Calls get on playlistStateProvider and casts the result to PlaylistState. This field depends
     * on many playlist services, as shown at its assignment.
     */
    @Override
    public PlaylistState getPlaylistState() {
      return (PlaylistState) playlistStateProvider.get();
    }

    /**
     * Follows the same ordering rule as the player's initialize and takes player-level fields
     * through playerComponent. All of those were assigned when that player's constructor finished.
     */
    private void initialize(final com.bitmovin.player.core.provider.PlaylistModule playlistModule, final PlaylistConfig playlistConfigParam) {
      // The initial playlist state is derived from both the player config and the playlist config.
      // The playlist store is built from it on top of the player store, and the controller then
      // uses the store, the emitter and the playlist config.
      this.playlistConfigProvider = w8.c_2.a(playlistConfigParam);
      this.initialPlaylistStateProvider = w8.a_2.a(InitialPlaylistStateFactory.create(playerComponent.playerConfigProvider, playlistConfigProvider));
      this.playlistStoreProvider = w8.a_2.a(com.bitmovin.player.core.state.PlaylistStoreFactory.create(playerComponent.playerStoreProvider, initialPlaylistStateProvider));
      this.playlistControllerProvider = w8.a_2.a(com.bitmovin.player.core.factory.PlaylistControllerFactory.create(playerComponent.eventEmitterProvider, playlistStoreProvider, playlistConfigProvider));
      // The source registry needs both the store and the controller, so it cannot move above them.
      // It then feeds the fullscreen state, which is why that comes right after.
      this.sourceRegistryProvider = w8.a_2.a(com.bitmovin.player.core.factory.SourceRegistryFactory.create(playlistStoreProvider, playlistControllerProvider));
      this.fullscreenStateProvider = w8.a_2.a(com.bitmovin.player.core.fullscreen.FullscreenStateFactory.create(playerComponent.playerStoreProvider, sourceRegistryProvider));
      // Takes the fullscreen state just built, the player-level fullscreen siblings hider and
      // ExoPlayer. The remote session and the playlist state later receive it.
      this.playbackBinderProvider = w8.a_2.a(PlaybackBinderFactory.create(playerComponent.eventEmitterProvider, playerComponent.contextProvider, playerComponent.playerConfigProvider, sourceRegistryProvider, playerComponent.fullscreenSiblingsHiderProvider, fullscreenStateProvider, playerComponent.exoPlayerProvider));
      // The playback controller below takes three inputs built here first: playback time, the
      // playback ad observer, which itself depends on the ad source observer, and playback
      // position, which takes playback time.
      this.playbackTimeProvider = w8.a_2.a(com.bitmovin.player.core.playback.PlaybackTimeFactory.create(playlistStoreProvider, playerComponent.exoPlayerProvider, playerComponent.systemClockProvider, playerComponent.scopeProvider, playerComponent.playerConfigProvider));
      this.adSourceObserverProvider = w8.a_2.a(com.bitmovin.player.core.adevent.AdSourceObserverFactory.create(sourceRegistryProvider));
      this.playbackAdObserverProvider = w8.a_2.a(com.bitmovin.player.core.playback.PlaybackAdObserverFactory.create(adSourceObserverProvider));
      this.playbackPositionProvider = w8.a_2.a(com.bitmovin.player.core.playback.PlaybackPositionFactory.create(playerComponent.exoPlayerProvider, playbackTimeProvider));
      this.playbackControllerProvider = w8.a_2.a(com.bitmovin.player.core.playback.PlaybackControllerFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.configurationServiceProvider, playerComponent.exoPlayerProvider, playbackTimeProvider, playbackAdObserverProvider, playbackPositionProvider));
      this.playbackTransitionProvider = w8.a_2.a(PlaybackTransitionFactory.create(playlistStoreProvider, sourceRegistryProvider, playerComponent.exoPlayerProvider));
      this.playbackStatisticsProvider = w8.a_2.a(PlaybackStatisticsFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.playerConfigProvider, playerComponent.eventEmitterProvider));
      // The source switcher takes the playback controller. The seek handler then takes the
      // switcher and the playback state observer, and the seek service combines the seek handler
      // with the playback controller.
      this.sourceSwitcherProvider = w8.a_2.a(com.bitmovin.player.core.factory.SourceSwitcherFactory.create(playlistStoreProvider, sourceRegistryProvider, playbackControllerProvider));
      this.playbackStateObserverProvider = w8.a_2.a(PlaybackStateObserverFactory.create(playlistStoreProvider));
      this.seekHandlerProvider = w8.a_2.a(com.bitmovin.player.core.factory.SeekHandlerFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.configurationServiceProvider, playerComponent.exoPlayerProvider, sourceRegistryProvider, sourceSwitcherProvider, playbackStateObserverProvider));
      this.seekServiceProvider = w8.a_2.a(SeekServiceFactory.create(seekHandlerProvider, playbackControllerProvider));
      this.videoQualityServiceProvider = w8.a_2.a(com.bitmovin.player.core.video.VideoQualityServiceFactory.create(playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.exoPlayerProvider));
      this.trackServiceProvider = w8.a_2.a(com.bitmovin.player.core.track.TrackServiceFactory.create(playerComponent.eventEmitterProvider, playerComponent.resourcesProvider, sourceRegistryProvider, playerComponent.configurationServiceProvider, playerComponent.exoPlayerProvider, playerComponent.fullscreenSiblingsHiderProvider, playerComponent.userInteractionStateProvider, playerComponent.engineHandlerProvider));
      this.subtitleServiceProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleServiceFactory.create(playerComponent.eventEmitterProvider, sourceRegistryProvider, playerComponent.configurationServiceProvider, playerComponent.exoPlayerProvider, playerComponent.fullscreenSiblingsHiderProvider, playerComponent.userInteractionStateProvider, playerComponent.engineHandlerProvider));
      // Ad wiring runs from here to the advertising API. The parsed advertising config feeds the
      // ad sources. The ad state feeds an event bridge, and the bridge feeds the IMA ads manager.
      // The ad schedule, ad player and IMA ad loader meet in the ad loader selector.
      this.adEventSenderProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdEventSenderFactory.create(playerComponent.eventEmitterProvider));
      this.adScheduleProvider = w8.a_2.a(com.bitmovin.player.core.schedule.AdScheduleFactory.create(playerComponent.eventEmitterProvider, playbackControllerProvider, playlistStoreProvider, playerComponent.scopeProvider, seekServiceProvider, playerComponent.engineHandlerProvider, playerComponent.playerConfigProvider));
      this.adPlaybackProvider = w8.a_2.a(com.bitmovin.player.core.advertising2.AdPlaybackFactory.create(playlistStoreProvider, playerComponent.eventEmitterProvider, playbackControllerProvider, seekServiceProvider));
      // The advertising config is derived from the player config, the parser takes that config,
      // and the ad sources come from the parser. The ad player and the ad queue both take these ad
      // sources.
      this.advertisingConfigProvider = w8.a_2.a(com.bitmovin.player.core.provider.AdvertisingConfigFactory.create(playerComponent.playerConfigProvider));
      this.adConfigParserProvider = w8.a_2.a(com.bitmovin.player.core.adconfig.AdConfigParserFactory.create(advertisingConfigProvider));
      this.adSourcesProvider = w8.a_2.a(com.bitmovin.player.core.provider.AdSourcesFactory.create(adConfigParserProvider));
      this.adStateProvider = w8.a_2.a(com.bitmovin.player.core.adstate.AdStateFactory.create());
      this.adEventBridgeProvider = w8.a_2.a(com.bitmovin.player.core.advertising2.AdEventBridgeFactory.create(adStateProvider, playerComponent.eventEmitterProvider));
      this.imaAdsManagerProvider = w8.a_2.a(ImaAdsManagerProvider.create(adEventBridgeProvider));
      this.adPlayerProvider = w8.a_2.a(com.bitmovin.player.core.advertising2.AdPlayerFactory.create(playerComponent.scopeProvider, playbackControllerProvider, playerComponent.eventEmitterProvider, adPlaybackProvider, playlistStoreProvider, adSourcesProvider, adStateProvider, playerComponent.playerConfigProvider, imaAdsManagerProvider));
      this.imaSettingsProvider = w8.a_2.a(com.bitmovin.player.core.provider.ImaSettingsFactory.create(playerComponent.playerConfigProvider));
      // The IMA loader state is built first because both the IMA event listener and the IMA ad
      // loader take it.
      this.imaLoaderStateProvider = w8.a_2.a(com.bitmovin.player.core.ima.ImaLoaderStateFactory.create(playerComponent.scopeProvider));
      this.imaEventListenerProvider = w8.a_2.a(com.bitmovin.player.core.ima.ImaEventListenerFactory.create(playerComponent.scopeProvider, playerComponent.eventEmitterProvider, imaLoaderStateProvider));
      this.imaUtilProvider = w8.a_2.a(com.bitmovin.player.core.ima.ImaUtilFactory.create());
      this.adHandlerProvider = w8.a_2.a(AdHandlerFactory.create(playlistStoreProvider, playerComponent.scopeProvider, playerComponent.playerConfigProvider));
      // Combines the player-level ad request, context, device info and config with the playlist's
      // store, playback controller, seek service, IMA settings, loader state, listener, util and
      // ad handler.
      this.imaAdLoaderProvider = w8.a_2.a(com.bitmovin.player.core.ima.ImaAdLoaderFactory.create(playerComponent.adRequestProvider, playerComponent.scopeProvider, playerComponent.contextProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.playerConfigProvider, imaSettingsProvider, playbackControllerProvider, seekServiceProvider, playerComponent.deviceInfoProvider, imaLoaderStateProvider, imaEventListenerProvider, imaUtilProvider, adHandlerProvider));
      this.adLoaderSelectorProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdLoaderSelectorFactory.create(playerComponent.eventEmitterProvider, adScheduleProvider, adPlayerProvider, imaAdLoaderProvider));
      this.adQueueProvider = w8.a_2.a(com.bitmovin.player.core.adqueue.AdQueueFactory.create(playerComponent.scopeProvider, adSourcesProvider, adStateProvider));
      // Joins the ad loader selector, ad event sender, ad state and ad queue with the playback
      // controller and device info. The advertising API then wraps this service with the scope and
      // the store.
      this.advertisingServiceProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdvertisingServiceFactory.create(playerComponent.scopeProvider, playerComponent.contextProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.playerConfigProvider, playbackControllerProvider, adEventSenderProvider, playerComponent.deviceInfoProvider, adLoaderSelectorProvider, adStateProvider, adQueueProvider));
      this.advertisingApiProvider = w8.a_2.a(com.bitmovin.player.core.advertising.AdvertisingApiFactory.create(playerComponent.scopeProvider, playlistStoreProvider, advertisingServiceProvider));
      this.trackTimeProvider = w8.a_2.a(com.bitmovin.player.core.track.TrackTimeFactory.create(playerComponent.exoPlayerProvider, playerComponent.systemClockProvider));
      this.deviceBindingProvider = w8.a_2.a(com.bitmovin.player.core.factory.DeviceBindingFactory.create(playerComponent.deviceServiceProvider, playerComponent.exoPlayerProvider, sourceRegistryProvider));
      this.surfacePlaybackProvider = w8.a_2.a(com.bitmovin.player.core.surface.SurfacePlaybackFactory.create(playbackControllerProvider));
      this.networkSourceMonitorProvider = w8.a_2.a(com.bitmovin.player.core.network.NetworkSourceMonitorFactory.create(playerComponent.eventEmitterProvider, sourceRegistryProvider, playerComponent.networkStatusReporterProvider, playerComponent.networkServiceProvider, playerComponent.bandwidthEstimatorProvider));
      // Gathers the playback, seek, quality, track, subtitle, advertising, device, surface and
      // network providers built above. It is one of the inputs to the playlist state.
      this.playlistApiProvider = w8.a_2.a(com.bitmovin.player.core.factory.PlaylistApiFactory.create(playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.configurationServiceProvider, playbackControllerProvider, playbackTransitionProvider, playbackStatisticsProvider, seekServiceProvider, videoQualityServiceProvider, trackServiceProvider, subtitleServiceProvider, advertisingServiceProvider, advertisingApiProvider, trackTimeProvider, deviceBindingProvider, surfacePlaybackProvider, networkSourceMonitorProvider, playerComponent.networkServiceProvider, playerComponent.fullscreenSiblingsHiderProvider, playerComponent.exoPlayerProvider));
      this.viewControllerProvider = w8.a_2.a(com.bitmovin.player.core.view.ViewControllerFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.uiConfigProvider, playerComponent.configurationServiceProvider, playerComponent.displayMetricsProvider, playerComponent.schedulerProvider, playerComponent.systemClockProvider));
      this.remotePlaybackProvider = w8.a_2.a(com.bitmovin.player.core.remote.RemotePlaybackFactory.create(playlistStoreProvider, playerComponent.exoPlayerProvider, playerComponent.eventEmitterProvider, sourceRegistryProvider));
      this.imaAdPlayerProvider = w8.a_2.a(ImaAdPlayer.create(playlistStoreProvider, playerComponent.eventEmitterProvider, playerComponent.exoPlayerProvider));
      // The preload and timeline configs come from the playlist module. The timeline takes the
      // timeline config and playback transition, and the preload service and live playback then
      // take the timeline.
      this.preloadConfigProvider = PreloadConfigFactory.create(playlistModule);
      this.timelineConfigProvider = TimelineConfigFactory.create(playlistModule);
      this.timelineProvider = w8.a_2.a(com.bitmovin.player.core.provider.TimelineFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playbackTransitionProvider, timelineConfigProvider));
      this.preloadServiceProvider = w8.a_2.a(PreloadServiceFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, seekServiceProvider, preloadConfigProvider, timelineProvider));
      this.livePlaybackProvider = w8.a_2.a(com.bitmovin.player.core.playback.LivePlaybackFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, sourceRegistryProvider, playerComponent.exoPlayerProvider, timelineProvider));
      this.remoteConfigProvider = RemoteConfigFactory.create(playlistModule);
      // Takes the remote config from the playlist module together with the playback binder, the
      // seek service and the preload config, so it must follow all of them.
      this.remoteSessionProvider = w8.a_2.a(com.bitmovin.player.core.remote.RemoteSessionFactory.create(playlistStoreProvider, playlistControllerProvider, sourceRegistryProvider, playerComponent.eventEmitterProvider, playbackBinderProvider, remoteConfigProvider, seekServiceProvider, preloadConfigProvider));
      this.adEventRelayBinderProvider = w8.a_2.a(com.bitmovin.player.core.adevent.AdEventRelayBinderFactory.create(sourceRegistryProvider, playerComponent.adEventRelayProvider));
      this.adTimelineProvider = w8.a_2.a(com.bitmovin.player.core.adevent.AdTimelineFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.exoHandlerProvider));
      this.timeShiftProvider = w8.a_2.a(com.bitmovin.player.core.time.TimeShiftFactory.create(playerComponent.scopeProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, sourceRegistryProvider, playerComponent.exoPlayerProvider));
      this.mediaSourceObserverProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceObserverFactory.create(playlistStoreProvider, sourceRegistryProvider, playerComponent.exoPlayerProvider));
      this.mediaTrackObserverProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaTrackObserverFactory.create(playerComponent.scopeProvider, playlistStoreProvider, sourceRegistryProvider, playerComponent.eventEmitterProvider, playerComponent.exoPlayerProvider));
      this.videoQualityObserverProvider = w8.a_2.a(com.bitmovin.player.core.video.VideoQualityObserverFactory.create(playlistStoreProvider, playerComponent.scopeProvider, videoQualityServiceProvider));
      this.sourceSwitchObserverProvider = w8.a_2.a(com.bitmovin.player.core.factory.SourceSwitchObserverFactory.create(playlistStoreProvider, playerComponent.playerConfigProvider, sourceRegistryProvider, playerComponent.scopeProvider, sourceSwitcherProvider, playbackStateObserverProvider, playbackTimeProvider));
      this.playlistOptionsProvider = com.bitmovin.player.core.provider.PlaylistOptionsFactory.create(playlistModule);
      this.sourceOptionsProvider = com.bitmovin.player.core.provider.SourceOptionsFactory.create(playlistModule);
      this.liveConfigProvider = LiveConfigFactory.create(playlistModule);
      this.tweaksConfigProvider = TweaksConfigFactory.create(playlistModule);
      // Takes the playlist config and store, the emitter, the controller, the registry, the
      // binder, the playlist API, the player-level session store, and the observers, options and
      // configs built above. getPlaylistState returns its result.
      this.playlistStateProvider = w8.a_2.a(com.bitmovin.player.core.factory.PlaylistStateFactory.create(playlistConfigProvider, playlistStoreProvider, playerComponent.eventEmitterProvider, playlistControllerProvider, sourceRegistryProvider, playbackBinderProvider, playlistApiProvider, viewControllerProvider, remotePlaybackProvider, imaAdPlayerProvider, preloadServiceProvider, livePlaybackProvider, remoteSessionProvider, adEventRelayBinderProvider, adTimelineProvider, timeShiftProvider, mediaSourceObserverProvider, mediaTrackObserverProvider, videoQualityObserverProvider, timelineProvider, sourceSwitchObserverProvider, playerComponent.sessionStoreProvider, remoteConfigProvider, playlistOptionsProvider, sourceOptionsProvider, liveConfigProvider, tweaksConfigProvider));
      this.sourceLoadConfigProvider = SourceLoadConfigFactory.create(playlistModule);
      this.securityLevelProvider = w8.a_2.a(com.bitmovin.player.core.system.SecurityLevelFactory.create());
      this.drmCacheProvider = w8.a_2.a(com.bitmovin.player.core.drm.DrmCacheFactory.create());
      this.keyStoreProvider = w8.a_2.a(com.bitmovin.player.core.keystore.KeyStoreFactory.create(drmCacheProvider));
      this.styleServiceProvider = w8.a_2.a(com.bitmovin.player.core.style.StyleServiceFactory.create(playerComponent.styleConfigProvider, playerComponent.contextProvider, playerComponent.configurationServiceProvider, playerComponent.eventEmitterProvider));
    }
  }

  /**
   * Binds a player and a playlist component, so every source it creates shares both parents'
   * providers.
   */
  private static final class SourceComponentFactoryImpl implements SourceComponent.Factory {
    private final PlayerComponentImpl playerComponent;

    private final PlaylistComponentImpl playlistComponent;

    private SourceComponentFactoryImpl(PlayerComponentImpl playerComponent, PlaylistComponentImpl playlistComponent) {
      this.playerComponent = playerComponent;
      this.playlistComponent = playlistComponent;

    }

    @Override
    public SourceComponent createSourceComponent(String sourceConfig, com.bitmovin.player.core.event.SourceEventBus sourceState) {
      // Both arguments are handed to w8.d_2.b before construction. The String becomes the source
      // config provider, and the SourceEventBus becomes sourceEventBusProvider.
      w8.d_2.b(sourceConfig);
      w8.d_2.b(sourceState);
      return new SourceComponentImpl(playerComponent, playlistComponent, sourceConfig, sourceState);
    }
  }

  /**
   * Third level, built once per createSourceComponent call. It reads fields of both parents and
   * exposes a single root, getSourceState.
   */
  private static final class SourceComponentImpl implements SourceComponent {
    private final SourceComponentImpl sourceComponent = this;

    private final PlaylistComponentImpl playlistComponent;

    private final PlayerComponentImpl playerComponent;

    /**
     * Wraps the String given to createSourceComponent. Most source services take it, starting with
     * the initial source state.
     */
    private w8.e_2 sourceConfigProvider;

    private w8.e_2 initialSourceStateProvider;

    /**
     * Built from the playlist's store and this source's initial state. Almost every source service
     * below takes it.
     */
    private w8.e_2 sourceStoreProvider;

    private w8.e_2 sourceEventBusProvider;

    /**
     * Combines this source's event bus with the player-level emitter. Source services use it as
     * their emitter.
     */
    private w8.e_2 sourceEventEmitterProvider;

    private w8.e_2 sourcePlaybackProvider;

    private w8.e_2 sourceBinderProvider;

    private w8.e_2 trackFilterProvider;

    private w8.e_2 sourceDeviceServiceProvider;

    private w8.e_2 trackListProvider;

    private w8.e_2 mediaFormatProvider;

    private w8.e_2 videoTrackListProvider;

    /**
     * Besides the source state, this feeds the audio track list, so it is built before that list.
     */
    private w8.e_2 subtitleTrackListProvider;

    /**
     * Built without inputs. The audio track list, the media format mapper and the source state
     * take it.
     */
    private w8.e_2 audioFormatProvider;

    private w8.e_2 audioTrackListProvider;

    private w8.e_2 mediaTracksProvider;

    /**
     * Built from the player-level configuration service. The metadata parser, the caching loader
     * and the source state take it.
     */
    private w8.e_2 mediaSourceConfigProvider;

    private w8.e_2 metadataParserProvider;

    private w8.e_2 metadataServiceProvider;

    private w8.e_2 mediaFormatMapperProvider;

    private w8.e_2 mediaSourceProvider;

    private w8.e_2 drmConfigProvider;

    private w8.e_2 drmStorageServiceProvider;

    private w8.e_2 keyRequestConfigProvider;

    private w8.e_2 keyRequestBuilderProvider;

    private w8.e_2 keyRequestServiceProvider;

    private w8.e_2 provisioningServiceProvider;

    /**
     * The cache and the caching loader both take it, so it is assigned before either.
     */
    private w8.e_2 cacheConfigProvider;

    private w8.e_2 cacheProvider;

    private w8.e_2 drmSessionManagerProvider;

    private w8.e_2 timeConfigProvider;

    private w8.e_2 seekConfigProvider;

    /**
     * The playback config bundle and the time shift service both take it.
     */
    private w8.e_2 timeShiftConfigProvider;

    private w8.e_2 playbackConfigBundleProvider;

    private w8.e_2 loaderConfigProvider;

    private w8.e_2 cachingLoaderProvider;

    private w8.e_2 loadErrorHandlerProvider;

    private w8.e_2 mediaInfoProvider;

    private w8.e_2 sourceLoaderProvider;

    private w8.e_2 trackObserverProvider;

    private w8.e_2 timeShiftServiceProvider;

    private w8.e_2 timeServiceProvider;

    private w8.e_2 seekCapabilityProvider;

    private w8.e_2 seekPositionProvider;

    private w8.e_2 seekStrategyProvider;

    private w8.e_2 sourceSeekServiceProvider;

    private w8.e_2 sourcePlaybackStateProvider;

    private w8.e_2 sourceStyleProvider;

    private w8.e_2 mediaSourceBuilderProvider;

    private w8.e_2 eventStreamProvider;

    private w8.e_2 eventStreamObserverProvider;

    private w8.e_2 mediaStateProvider;

    private w8.e_2 mediaTrackSyncProvider;

    private w8.e_2 trackEventProvider;

    private w8.e_2 videoObserverProvider;

    private w8.e_2 videoEventProvider;

    private w8.e_2 videoStateProvider;

    private w8.e_2 audioObserverProvider;

    private w8.e_2 audioStateProvider;

    private w8.e_2 audioEventProvider;

    private w8.e_2 subtitleStateProvider;

    private w8.e_2 mediaTrackServiceProvider;

    private w8.e_2 sourceStateProvider;

    /**
     * Follows the same ordering rule as the other initialize methods. Parent fields are read
     * through playerComponent and playlistComponent, which are both assigned and fully initialized
     * before this runs.
     */
    private void initialize(final String sourceConfigParam, final com.bitmovin.player.core.event.SourceEventBus sourceStateParam) {
      // The initial state is derived from the source config alone, and the source store layers it
      // over the playlist store.
      this.sourceConfigProvider = w8.c_2.a(sourceConfigParam);
      this.initialSourceStateProvider = w8.a_2.a(com.bitmovin.player.core.state.InitialSourceStateFactory.create(sourceConfigProvider));
      this.sourceStoreProvider = w8.a_2.a(com.bitmovin.player.core.state.SourceStoreFactory.create(playlistComponent.playlistStoreProvider, initialSourceStateProvider));
      // The event bus passed in by the caller is wrapped, then combined with the player emitter
      // into this source's emitter. Source playback and the binder come next because they take
      // that emitter.
      this.sourceEventBusProvider = w8.c_2.a(sourceStateParam);
      this.sourceEventEmitterProvider = w8.a_2.a(SourceEventEmitterFactory.create(sourceEventBusProvider, playerComponent.eventEmitterProvider));
      this.sourcePlaybackProvider = w8.a_2.a(com.bitmovin.player.core.playback.SourcePlaybackFactory.create(playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider));
      this.sourceBinderProvider = w8.a_2.a(com.bitmovin.player.core.factory.SourceBinderFactory.create(sourceConfigProvider, sourceEventEmitterProvider, sourceStoreProvider, playlistComponent.sourceRegistryProvider));
      // The track filter needs only the configuration service, and the source device service needs
      // the context and this source's emitter. The track, subtitle and audio lists all take at
      // least one of them.
      this.trackFilterProvider = w8.a_2.a(com.bitmovin.player.core.media.TrackFilterFactory.create(playerComponent.configurationServiceProvider));
      this.sourceDeviceServiceProvider = w8.a_2.a(com.bitmovin.player.core.device.SourceDeviceServiceFactory.create(playerComponent.contextProvider, sourceEventEmitterProvider));
      this.trackListProvider = w8.a_2.a(com.bitmovin.player.core.track.TrackListFactory.create(sourceConfigProvider, playlistComponent.sourceRegistryProvider, trackFilterProvider, sourceDeviceServiceProvider));
      this.mediaFormatProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaFormatFactory.create());
      // The video track list takes the player config, source config, registry and media format
      // built on the line above.
      this.videoTrackListProvider = w8.a_2.a(com.bitmovin.player.core.video.VideoTrackListFactory.create(playerComponent.playerConfigProvider, sourceConfigProvider, playlistComponent.sourceRegistryProvider, mediaFormatProvider));
      this.subtitleTrackListProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleTrackListFactory.create(sourceConfigProvider, playlistComponent.sourceRegistryProvider, trackFilterProvider, sourceDeviceServiceProvider));
      this.audioFormatProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioFormatFactory.create());
      // Takes the subtitle track list and the audio format as well as the source config, registry
      // and device service.
      this.audioTrackListProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioTrackListFactory.create(sourceConfigProvider, playlistComponent.sourceRegistryProvider, subtitleTrackListProvider, sourceDeviceServiceProvider, audioFormatProvider));
      // Combines the general, video and audio track lists with the source config, store and
      // emitter. The media source, track sync and track service rely on it.
      this.mediaTracksProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaTracksFactory.create(sourceConfigProvider, sourceStoreProvider, trackListProvider, videoTrackListProvider, audioTrackListProvider, sourceEventEmitterProvider));
      this.mediaSourceConfigProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceConfigFactory.create(playerComponent.configurationServiceProvider));
      // The metadata parser takes the media source config. The metadata service takes the parser,
      // ExoPlayer and the player-level time source. The format mapper takes the audio format, and
      // the media source takes all of these plus the binder and media tracks.
      this.metadataParserProvider = w8.a_2.a(com.bitmovin.player.core.adevent.MetadataParserFactory.create(sourceConfigProvider, sourceStoreProvider, mediaSourceConfigProvider));
      this.metadataServiceProvider = w8.a_2.a(com.bitmovin.player.core.adevent.MetadataServiceFactory.create(sourceConfigProvider, sourceStoreProvider, playerComponent.scopeProvider, metadataParserProvider, playerComponent.exoPlayerProvider, sourceEventEmitterProvider, playerComponent.timeSourceProvider));
      this.mediaFormatMapperProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaFormatMapperFactory.create(sourceConfigProvider, sourceStoreProvider, audioFormatProvider));
      this.mediaSourceProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceFactory.create(sourceConfigProvider, playerComponent.scopeProvider, sourceStoreProvider, playerComponent.exoPlayerProvider, sourceBinderProvider, mediaTracksProvider, metadataServiceProvider, mediaFormatMapperProvider, playerComponent.fullscreenSiblingsHiderProvider, sourceEventEmitterProvider));
      // The DRM chain builds the DRM config, then the storage service over the player's DRM
      // storage, then the key request config, builder and service. Provisioning comes next and
      // uses the playlist's security level, followed by the cache config and cache.
      this.drmConfigProvider = w8.a_2.a(com.bitmovin.player.core.drm.DrmConfigFactory.create());
      this.drmStorageServiceProvider = w8.a_2.a(com.bitmovin.player.core.drm.DrmStorageServiceFactory.create(playerComponent.drmStorageProvider, playerComponent.scopeProvider));
      this.keyRequestConfigProvider = w8.a_2.a(KeyRequestConfigFactory.create());
      this.keyRequestBuilderProvider = w8.a_2.a(com.bitmovin.player.core.keyrequest.KeyRequestBuilderFactory.create(keyRequestConfigProvider));
      this.keyRequestServiceProvider = w8.a_2.a(com.bitmovin.player.core.keyrequest.KeyRequestServiceFactory.create(drmStorageServiceProvider, keyRequestBuilderProvider, sourceDeviceServiceProvider));
      this.provisioningServiceProvider = w8.a_2.a(com.bitmovin.player.core.provisioning.ProvisioningServiceFactory.create(playerComponent.scopeProvider, drmStorageServiceProvider, sourceDeviceServiceProvider, playlistComponent.securityLevelProvider));
      this.cacheConfigProvider = w8.a_2.a(CacheConfigFactory.create());
      this.cacheProvider = w8.a_2.a(com.bitmovin.player.core.store.CacheFactory.create(cacheConfigProvider));
      // Combines the DRM chain with the playlist's key store and security level and with ExoPlayer
      // and the resources. Only the source state takes it.
      this.drmSessionManagerProvider = w8.a_2.a(com.bitmovin.player.core.drm.DrmSessionManagerFactory.create(sourceConfigProvider, playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider, playlistComponent.sourceRegistryProvider, playerComponent.playerConfigProvider, playerComponent.exoPlayerProvider, playerComponent.resourcesProvider, sourceDeviceServiceProvider, drmConfigProvider, keyRequestServiceProvider, provisioningServiceProvider, playlistComponent.keyStoreProvider, playlistComponent.securityLevelProvider, cacheProvider));
      // The time, seek and time-shift configs are built without inputs and grouped into one
      // bundle. The time service, the seek service and the time-shift service each also take their
      // own config directly.
      this.timeConfigProvider = w8.a_2.a(TimeConfigFactory.create());
      this.seekConfigProvider = w8.a_2.a(com.bitmovin.player.core.provider.SeekConfigFactory.create());
      this.timeShiftConfigProvider = w8.a_2.a(TimeShiftConfigFactory.create());
      this.playbackConfigBundleProvider = w8.a_2.a(PlaybackConfigBundleFactory.create(timeConfigProvider, seekConfigProvider, timeShiftConfigProvider));
      // The loader config uses the player-level audio processors. The caching loader uses the
      // player's cache store and this source's cache config. The source loader then joins these
      // with the media source, the load error handler and the media info.
      this.loaderConfigProvider = w8.a_2.a(com.bitmovin.player.core.loader.LoaderConfigFactory.create(playerComponent.contextProvider, playerComponent.configurationServiceProvider, playerComponent.audioProcessorsProvider));
      this.cachingLoaderProvider = w8.a_2.a(com.bitmovin.player.core.loader.CachingLoaderFactory.create(playerComponent.configurationServiceProvider, playerComponent.cacheStoreProvider, mediaSourceConfigProvider, cacheConfigProvider, sourceEventEmitterProvider));
      this.loadErrorHandlerProvider = w8.a_2.a(com.bitmovin.player.core.loader.LoadErrorHandlerFactory.create(sourceDeviceServiceProvider, playerComponent.exoPlayerProvider));
      this.mediaInfoProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaInfoFactory.create(sourceConfigProvider, sourceStoreProvider, sourceEventEmitterProvider));
      this.sourceLoaderProvider = w8.a_2.a(com.bitmovin.player.core.loader.SourceLoaderFactory.create(sourceConfigProvider, playerComponent.playerConfigProvider, playerComponent.engineHandlerProvider, playlistComponent.sourceRegistryProvider, mediaSourceProvider, loaderConfigProvider, cachingLoaderProvider, loadErrorHandlerProvider, mediaInfoProvider));
      this.trackObserverProvider = w8.a_2.a(com.bitmovin.player.core.track.TrackObserverFactory.create(playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider));
      this.timeShiftServiceProvider = w8.a_2.a(com.bitmovin.player.core.time.TimeShiftServiceFactory.create(playerComponent.scopeProvider, sourceConfigProvider, sourceStoreProvider, sourceEventEmitterProvider, playerComponent.exoPlayerProvider, timeShiftConfigProvider));
      this.timeServiceProvider = w8.a_2.a(com.bitmovin.player.core.time.TimeServiceFactory.create(sourceConfigProvider, playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider, playerComponent.exoPlayerProvider, timeConfigProvider));
      // The seek capability is built from the playlist's security level, and the seek strategy
      // combines it with the seek position. The source seek service then takes the strategy and
      // the seek config.
      this.seekCapabilityProvider = w8.a_2.a(com.bitmovin.player.core.seeking.SeekCapabilityFactory.create(playlistComponent.securityLevelProvider));
      this.seekPositionProvider = w8.a_2.a(com.bitmovin.player.core.seeking.SeekPositionFactory.create());
      this.seekStrategyProvider = w8.a_2.a(com.bitmovin.player.core.seeking.SeekStrategyFactory.create(seekCapabilityProvider, seekPositionProvider));
      this.sourceSeekServiceProvider = w8.a_2.a(com.bitmovin.player.core.seeking.SourceSeekServiceFactory.create(sourceConfigProvider, playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider, playerComponent.exoPlayerProvider, seekConfigProvider, seekStrategyProvider, sourceDeviceServiceProvider));
      this.sourcePlaybackStateProvider = w8.a_2.a(com.bitmovin.player.core.playback.SourcePlaybackStateFactory.create(sourceConfigProvider, sourceStoreProvider, sourceEventEmitterProvider, playerComponent.exoPlayerProvider));
      this.sourceStyleProvider = w8.a_2.a(com.bitmovin.player.core.style.SourceStyleFactory.create(sourceConfigProvider, playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider, playerComponent.exoPlayerProvider));
      // Takes the playlist's store, registry and style service, the player config, and this
      // source's config and emitter.
      this.mediaSourceBuilderProvider = w8.a_2.a(com.bitmovin.player.core.mediasource.MediaSourceBuilderFactory.create(sourceConfigProvider, playerComponent.playerConfigProvider, playlistComponent.playlistStoreProvider, playlistComponent.sourceRegistryProvider, playlistComponent.styleServiceProvider, sourceEventEmitterProvider));
      // The event stream uses the player-level ExoPlayer handler, and its observer takes the
      // stream, so the stream is built first.
      this.eventStreamProvider = w8.a_2.a(com.bitmovin.player.core.provider.EventStreamFactory.create(sourceConfigProvider, sourceStoreProvider, playerComponent.exoHandlerProvider));
      this.eventStreamObserverProvider = w8.a_2.a(com.bitmovin.player.core.adevent.EventStreamObserverFactory.create(sourceStoreProvider, eventStreamProvider));
      this.mediaStateProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaStateFactory.create(sourceConfigProvider, sourceStoreProvider));
      this.mediaTrackSyncProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaTrackSyncFactory.create(sourceConfigProvider, sourceStoreProvider, mediaTracksProvider, playerComponent.exoPlayerProvider));
      this.trackEventProvider = w8.a_2.a(com.bitmovin.player.core.track.TrackEventFactory.create(sourceStoreProvider, sourceEventEmitterProvider, playerComponent.fullscreenSiblingsHiderProvider, playerComponent.scopeProvider));
      this.videoObserverProvider = w8.a_2.a(com.bitmovin.player.core.video.VideoObserverFactory.create(playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider));
      this.videoEventProvider = w8.a_2.a(com.bitmovin.player.core.video.VideoEventFactory.create(sourceStoreProvider, sourceEventEmitterProvider, playerComponent.fullscreenSiblingsHiderProvider, playerComponent.scopeProvider));
      this.videoStateProvider = w8.a_2.a(com.bitmovin.player.core.video.VideoStateFactory.create(sourceConfigProvider, sourceStoreProvider, playerComponent.scopeProvider));
      this.audioObserverProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioObserverFactory.create(playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider));
      this.audioStateProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioStateFactory.create(playerComponent.scopeProvider, sourceStoreProvider, sourceEventEmitterProvider));
      this.audioEventProvider = w8.a_2.a(com.bitmovin.player.core.audio.AudioEventFactory.create(sourceStoreProvider, playerComponent.fullscreenSiblingsHiderProvider, playerComponent.scopeProvider));
      this.subtitleStateProvider = w8.a_2.a(com.bitmovin.player.core.subtitle.SubtitleStateFactory.create(sourceConfigProvider, sourceStoreProvider, playerComponent.scopeProvider));
      this.mediaTrackServiceProvider = w8.a_2.a(com.bitmovin.player.core.media.MediaTrackServiceFactory.create(sourceConfigProvider, playerComponent.scopeProvider, playlistComponent.sourceRegistryProvider, sourceStoreProvider, sourceEventEmitterProvider, playerComponent.exoPlayerProvider));
      // Assigned last because it takes almost every source provider above, plus the playlist's
      // source load config and the player's ExoPlayer. getSourceState reads it.
      this.sourceStateProvider = w8.a_2.a(SourceStateFactory.create(playerComponent.exoPlayerProvider, sourceStoreProvider, playlistComponent.sourceLoadConfigProvider, sourcePlaybackProvider, mediaSourceProvider, drmSessionManagerProvider, playbackConfigBundleProvider, sourceLoaderProvider, trackObserverProvider, timeShiftServiceProvider, timeServiceProvider, sourceSeekServiceProvider, sourcePlaybackStateProvider, sourceStyleProvider, mediaSourceBuilderProvider, mediaSourceConfigProvider, eventStreamObserverProvider, mediaInfoProvider, mediaStateProvider, mediaTrackSyncProvider, trackEventProvider, videoObserverProvider, videoEventProvider, videoStateProvider, audioFormatProvider, audioObserverProvider, audioStateProvider, audioEventProvider, subtitleStateProvider, sourceDeviceServiceProvider, mediaTrackServiceProvider));
    }

    @Override
    public com.bitmovin.player.core.factory.SourceState getSourceState() {
      // Calls get on sourceStateProvider and casts the result. The cast throws ClassCastException
      // if the object is not a SourceState.
      return (com.bitmovin.player.core.factory.SourceState) sourceStateProvider.get();
    }

    /**
     * Both parent references are assigned before initialize, because initialize dereferences
     * playlistComponent and playerComponent from its third line on.
     */
    private SourceComponentImpl(PlayerComponentImpl playerComponent, PlaylistComponentImpl playlistComponent, String sourceConfig, com.bitmovin.player.core.event.SourceEventBus sourceState) {
      this.playerComponent = playerComponent;
      this.playlistComponent = playlistComponent;

      initialize(sourceConfig, sourceState);
    }
  }
}
