/*
 * Builds PlayerComponents objects from nineteen stored suppliers covering the store, event
 * emitter, config, time and buffer state, playback, errors, ads, media, low latency, analytics,
 * VR, track selection and ExoPlayerApi. get() queries every supplier once, in declaration order,
 * and casts each result to the matching newInstance parameter. newInstance then runs the
 * PlayerComponents constructor, so each call returns a new object. The result is one of the inputs
 * PlaylistProvider passes to ErrorBodyMapper.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.analytics.AnalyticsProvider;
import com.bitmovin.player.core.advertising.PositionValue;
import com.bitmovin.player.core.advertising.ProgressValue;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.media.MediaProvider;
import com.bitmovin.player.core.error.ErrorReporter;
import com.bitmovin.player.core.ads.AdEventBridge;
import com.bitmovin.player.core.ads.AdState;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.time.BufferState;
import com.bitmovin.player.core.time.TimeChangedEventEmittingService;
import com.bitmovin.player.core.time.TimeService;
import com.bitmovin.player.core.trackselection.TrackSelectorWrapper;

public final class SourceComponentProvider implements w8.b_2 {
    /**
     * All nineteen fields share one type. The name of each is the only record of which
     * PlayerComponents argument its supplier must yield.
     */
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 configServiceProvider;
    private final x8.a_2 timeServiceProvider;
    private final x8.a_2 bufferStateProvider;
    private final x8.a_2 timeChangedEventEmittingServiceProvider;
    private final x8.a_2 playbackServiceProvider;
    private final x8.a_2 errorReporterProvider;
    private final x8.a_2 adStateProvider;
    private final x8.a_2 mediaProviderProvider;
    private final x8.a_2 positionValueProvider;
    private final x8.a_2 progressValueProvider;
    private final x8.a_2 adEventBridgeProvider;
    /**
     * To add a dependency, update the constructor, create, newInstance and get() at the same
     * position. Otherwise every later argument, such as the one from this supplier, shifts and
     * fails its cast.
     */
    private final x8.a_2 taskRunnerProvider;
    private final x8.a_2 lowLatencyApiProvider;
    private final x8.a_2 analyticsProviderProvider;
    private final x8.a_2 vrApiProvider;
    private final x8.a_2 trackSelectorWrapperProvider;
    private final x8.a_2 exoPlayerApiProvider;

    /**
     * Stores the references only. Neither null suppliers nor suppliers of the wrong type are
     * detected until get() runs.
     */
    public SourceComponentProvider(x8.a_2 playerStoreProvider, x8.a_2 eventEmitterProvider, x8.a_2 configServiceProvider, x8.a_2 timeServiceProvider, x8.a_2 bufferStateProvider, x8.a_2 timeChangedEventEmittingServiceProvider, x8.a_2 playbackServiceProvider, x8.a_2 errorReporterProvider, x8.a_2 adStateProvider, x8.a_2 mediaProviderProvider, x8.a_2 positionValueProvider, x8.a_2 progressValueProvider, x8.a_2 adEventBridgeProvider, x8.a_2 taskRunnerProvider, x8.a_2 lowLatencyApiProvider, x8.a_2 analyticsProviderProvider, x8.a_2 vrApiProvider, x8.a_2 trackSelectorWrapperProvider, x8.a_2 exoPlayerApiProvider) {
        this.playerStoreProvider = playerStoreProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.configServiceProvider = configServiceProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.bufferStateProvider = bufferStateProvider;
        this.timeChangedEventEmittingServiceProvider = timeChangedEventEmittingServiceProvider;
        this.playbackServiceProvider = playbackServiceProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.adStateProvider = adStateProvider;
        this.mediaProviderProvider = mediaProviderProvider;
        this.positionValueProvider = positionValueProvider;
        this.progressValueProvider = progressValueProvider;
        this.adEventBridgeProvider = adEventBridgeProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.lowLatencyApiProvider = lowLatencyApiProvider;
        this.analyticsProviderProvider = analyticsProviderProvider;
        this.vrApiProvider = vrApiProvider;
        this.trackSelectorWrapperProvider = trackSelectorWrapperProvider;
        this.exoPlayerApiProvider = exoPlayerApiProvider;
    }

    /**
     * Equivalent to the constructor, with the same parameter order.
     */
    public static SourceComponentProvider create(x8.a_2 playerStoreProvider, x8.a_2 eventEmitterProvider, x8.a_2 configServiceProvider, x8.a_2 timeServiceProvider, x8.a_2 bufferStateProvider, x8.a_2 timeChangedEventEmittingServiceProvider, x8.a_2 playbackServiceProvider, x8.a_2 errorReporterProvider, x8.a_2 adStateProvider, x8.a_2 mediaProviderProvider, x8.a_2 positionValueProvider, x8.a_2 progressValueProvider, x8.a_2 adEventBridgeProvider, x8.a_2 taskRunnerProvider, x8.a_2 lowLatencyApiProvider, x8.a_2 analyticsProviderProvider, x8.a_2 vrApiProvider, x8.a_2 trackSelectorWrapperProvider, x8.a_2 exoPlayerApiProvider) {
        return new SourceComponentProvider(playerStoreProvider, eventEmitterProvider, configServiceProvider, timeServiceProvider, bufferStateProvider, timeChangedEventEmittingServiceProvider, playbackServiceProvider, errorReporterProvider, adStateProvider, mediaProviderProvider, positionValueProvider, progressValueProvider, adEventBridgeProvider, taskRunnerProvider, lowLatencyApiProvider, analyticsProviderProvider, vrApiProvider, trackSelectorWrapperProvider, exoPlayerApiProvider);
    }

    /**
     * Lets callers with already resolved dependencies build PlayerComponents without suppliers.
     * Its argument list must match the casts in get() item for item.
     */
    public static PlayerComponents newInstance(PlayerStore playerStore, DefaultEventEmitter eventEmitter, ConfigService configService, TimeService timeService, BufferState bufferState, TimeChangedEventEmittingService timeChangedEventEmittingService, PlaybackService playbackService, ErrorReporter errorReporter, AdState adState, MediaProvider mediaProvider, PositionValue positionValue, ProgressValue progressValue, AdEventBridge adEventBridge, TaskRunner taskRunner, LowLatencyApi lowLatencyApi, AnalyticsProvider analyticsProvider, VrApi vrApi, TrackSelectorWrapper trackSelectorWrapper, ExoPlayerApi exoPlayerApi) {
        return new PlayerComponents(playerStore, eventEmitter, configService, timeService, bufferState, timeChangedEventEmittingService, playbackService, errorReporter, adState, mediaProvider, positionValue, progressValue, adEventBridge, taskRunner, lowLatencyApi, analyticsProvider, vrApi, trackSelectorWrapper, exoPlayerApi);
    }

    /**
     * Java evaluates the arguments left to right, so playerStoreProvider is queried first and
     * exoPlayerApiProvider last. For example, if the tenth supplier, mediaProviderProvider,
     * throws, the last nine are never asked and no PlayerComponents is built. Null results pass
     * the casts unchanged and reach the constructor.
     */
    @Override
    public PlayerComponents get() {
        return newInstance((PlayerStore) this.playerStoreProvider.get(), (DefaultEventEmitter) this.eventEmitterProvider.get(), (ConfigService) this.configServiceProvider.get(), (TimeService) this.timeServiceProvider.get(), (BufferState) this.bufferStateProvider.get(), (TimeChangedEventEmittingService) this.timeChangedEventEmittingServiceProvider.get(), (PlaybackService) this.playbackServiceProvider.get(), (ErrorReporter) this.errorReporterProvider.get(), (AdState) this.adStateProvider.get(), (MediaProvider) this.mediaProviderProvider.get(), (PositionValue) this.positionValueProvider.get(), (ProgressValue) this.progressValueProvider.get(), (AdEventBridge) this.adEventBridgeProvider.get(), (TaskRunner) this.taskRunnerProvider.get(), (LowLatencyApi) this.lowLatencyApiProvider.get(), (AnalyticsProvider) this.analyticsProviderProvider.get(), (VrApi) this.vrApiProvider.get(), (TrackSelectorWrapper) this.trackSelectorWrapperProvider.get(), (ExoPlayerApi) this.exoPlayerApiProvider.get());
    }
}
