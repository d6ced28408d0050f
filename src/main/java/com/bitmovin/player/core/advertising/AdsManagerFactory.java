/*
 * Builds AdsManagerImpl from eleven dependencies: scope, Android Context, player store, event
 * emitter, player config, time service, tracking listener, container holder, another AdsManager,
 * event consumer and ad request handler. Each is kept as an x8.a_2 and nothing is read from them
 * until get runs. The static createManager takes the resolved objects directly, and create mirrors
 * the constructor.
 */
package com.bitmovin.player.core.advertising;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.adrequest.AdRequestHandler;
import com.bitmovin.player.core.adevents.AdEventConsumer;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.time.TimeService;

public final class AdsManagerFactory implements w8.b_2 {
    private final x8.a_2 adContainerHolderProvider;
    private final x8.a_2 adEventConsumerProvider;
    private final x8.a_2 adRequestHandlerProvider;
    private final x8.a_2 adTrackingListenerProvider;
    private final x8.a_2 adsManagerProvider;
    private final x8.a_2 contextProvider;
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 playerConfigProvider;
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 scopeProvider;
    private final x8.a_2 timeServiceProvider;

    /**
     * Supplier order must match the field mapping below: scope, context, player store, emitter,
     * config, time service, tracking listener, container holder, AdsManager, event consumer,
     * request handler; a swap only surfaces as a ClassCastException in get.
     */
    public AdsManagerFactory(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3, x8.a_2 supplier4, x8.a_2 supplier5, x8.a_2 supplier6, x8.a_2 supplier7, x8.a_2 supplier8, x8.a_2 supplier9, x8.a_2 supplier10, x8.a_2 supplier11) {
        this.scopeProvider = supplier;
        this.contextProvider = supplier2;
        this.playerStoreProvider = supplier3;
        this.eventEmitterProvider = supplier4;
        this.playerConfigProvider = supplier5;
        this.timeServiceProvider = supplier6;
        this.adTrackingListenerProvider = supplier7;
        this.adContainerHolderProvider = supplier8;
        this.adsManagerProvider = supplier9;
        this.adEventConsumerProvider = supplier10;
        this.adRequestHandlerProvider = supplier11;
    }

    @Override
    public AdsManagerImpl get() {
        // Reads each held x8.a_2 once, left to right in argument order, casts it and returns a new
        // AdsManagerImpl per call; the AdsManager from adsManagerProvider is passed in as a
        // dependency of the implementation being built.
        return createManager((ScopeProvider) this.scopeProvider.get(), (Context) this.contextProvider.get(), (PlayerStore) this.playerStoreProvider.get(), (DefaultEventEmitter) this.eventEmitterProvider.get(), (PlayerConfig) this.playerConfigProvider.get(), (TimeService) this.timeServiceProvider.get(), (AdTrackingListener) this.adTrackingListenerProvider.get(), (AdContainerHolder) this.adContainerHolderProvider.get(), (AdsManager) this.adsManagerProvider.get(), (AdEventConsumer) this.adEventConsumerProvider.get(), (AdRequestHandler) this.adRequestHandlerProvider.get());
    }

    public static AdsManagerFactory create(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3, x8.a_2 supplier4, x8.a_2 supplier5, x8.a_2 supplier6, x8.a_2 supplier7, x8.a_2 supplier8, x8.a_2 supplier9, x8.a_2 supplier10, x8.a_2 supplier11) {
        return new AdsManagerFactory(supplier, supplier2, supplier3, supplier4, supplier5, supplier6, supplier7, supplier8, supplier9, supplier10, supplier11);
    }

    /**
     * Lets callers that already hold the resolved objects build the manager without any x8.a_2;
     * argument order matches the AdsManagerImpl constructor.
     */
    public static AdsManagerImpl createManager(ScopeProvider scopeProvider, Context context, PlayerStore playerStore, DefaultEventEmitter eventEmitter, PlayerConfig playerConfig, TimeService timeService, AdTrackingListener adTrackingListener, AdContainerHolder adContainerHolder, AdsManager adsManager, AdEventConsumer adEventConsumer, AdRequestHandler adRequestHandler) {
        return new AdsManagerImpl(scopeProvider, context, playerStore, eventEmitter, playerConfig, timeService, adTrackingListener, adContainerHolder, adsManager, adEventConsumer, adRequestHandler);
    }
}
