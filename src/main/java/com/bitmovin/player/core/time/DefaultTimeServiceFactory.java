/*
 * Produces DefaultTimeService instances. The constructor and create store eight x8.a_2 holders,
 * and nothing is resolved until get runs. get casts each holder's value to the dependency it
 * stands for and forwards them all through newInstance. This builds a new service on each call,
 * combining scope, store, event emission, configuration, the player API, payload selection and the
 * two live-offset services.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.event.PlayerEventEmitter;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.factory.ConfigService;
import com.bitmovin.player.core.state.PlayerStore;

public final class DefaultTimeServiceFactory implements w8.b_2 {
    private final x8.a_2 scopeProvider;
    private final x8.a_2 configService;
    private final x8.a_2 playerStore;
    private final x8.a_2 exoPlayer;
    private final x8.a_2 eventEmitter;
    private final x8.a_2 payloadSelector;
    private final x8.a_2 lowLatencySeekService;
    private final x8.a_2 targetLiveOffsetService;

    /**
     * The parameter order differs from the field order: configService is the second field but the
     * fourth parameter. Callers of create must follow the parameter order.
     */
    public DefaultTimeServiceFactory(x8.a_2 scopeProvider, x8.a_2 playerStore, x8.a_2 eventEmitter, x8.a_2 configService, x8.a_2 exoPlayer, x8.a_2 payloadSelector, x8.a_2 lowLatencySeekService, x8.a_2 targetLiveOffsetService) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        this.configService = configService;
        this.exoPlayer = exoPlayer;
        this.payloadSelector = payloadSelector;
        this.lowLatencySeekService = lowLatencySeekService;
        this.targetLiveOffsetService = targetLiveOffsetService;
    }

    public static DefaultTimeServiceFactory create(x8.a_2 scopeProvider, x8.a_2 playerStore, x8.a_2 eventEmitter, x8.a_2 configService, x8.a_2 exoPlayer, x8.a_2 payloadSelector, x8.a_2 lowLatencySeekService, x8.a_2 targetLiveOffsetService) {
        return new DefaultTimeServiceFactory(scopeProvider, playerStore, eventEmitter, configService, exoPlayer, payloadSelector, lowLatencySeekService, targetLiveOffsetService);
    }

    public static DefaultTimeService newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, PlayerEventEmitter eventEmitter, ConfigService configService, ExoPlayerApi exoPlayerApi, PayloadSelector payloadSelector, LowLatencySeekService lowLatencySeekService, TargetLiveOffsetService targetLiveOffsetService) {
        return new DefaultTimeService(scopeProvider, playerStore, eventEmitter, configService, exoPlayerApi, payloadSelector, lowLatencySeekService, targetLiveOffsetService);
    }

    @Override
    public DefaultTimeService get() {
        // The values are passed in constructor order: scope, store, emitter, config, player API,
        // payload selector, low-latency seek service, then target live offset service. Swapping
        // two holders fails here with ClassCastException.
        return newInstance((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.playerStore.get(), (PlayerEventEmitter) this.eventEmitter.get(), (ConfigService) this.configService.get(), (ExoPlayerApi) this.exoPlayer.get(), (PayloadSelector) this.payloadSelector.get(), (LowLatencySeekService) this.lowLatencySeekService.get(), (TargetLiveOffsetService) this.targetLiveOffsetService.get());
    }
}
