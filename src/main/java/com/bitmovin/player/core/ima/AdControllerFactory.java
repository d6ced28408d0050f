/*
 * Assembles an ImaAdsComponent from fourteen held dependencies. Each get() reads every holder,
 * casts the value to the matching parameter type and builds a new component. The static create
 * overload with typed arguments does the construction, and the overload taking holders only makes
 * a factory. Its first argument, ImaAdsFactory, is the type AdRequestFactory builds, and its last,
 * MainContentObserver, is the type AdHandlerFactory builds.
 */
package com.bitmovin.player.core.ima;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.advertising.AdContainerHolder;
import com.bitmovin.player.core.advertising.InternalAdConfig;
import com.bitmovin.player.core.factory.PlaybackService;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.time.TimeService;

public final class AdControllerFactory implements w8.b_2 {
    private final x8.a_2 adRequestProvider;
    private final x8.a_2 scopeProvider;
    /**
     * Yields the Android Context passed third to the component.
     */
    private final x8.a_2 context;
    private final x8.a_2 adStore;
    private final x8.a_2 adConfig;
    private final x8.a_2 playerConfig;
    private final x8.a_2 adBreakProvider;
    private final x8.a_2 adSourceProvider;
    private final x8.a_2 adEventProvider;
    private final x8.a_2 adTagProvider;
    /**
     * Yields the AdPlaybackController, whose load and play work on single ad items.
     */
    private final x8.a_2 playbackControllerProvider;
    /**
     * Yields the AdBreakHandler that is handed ScheduledAdItem breaks.
     */
    private final x8.a_2 adBreakHandler;
    private final x8.a_2 adBreakStore;
    private final x8.a_2 adSchedulerFactory;

    /**
     * Holders are stored by argument position, and get() relies on each position yielding the type
     * named in its cast. Swapping two arguments here or in the static create compiles, but fails
     * when get() runs.
     */
    public AdControllerFactory(x8.a_2 adRequestProvider, x8.a_2 scopeProvider, x8.a_2 context, x8.a_2 adStore, x8.a_2 adConfig, x8.a_2 playerConfig, x8.a_2 adBreakProvider, x8.a_2 adSourceProvider, x8.a_2 adEventProvider, x8.a_2 adTagProvider, x8.a_2 playbackControllerProvider, x8.a_2 adBreakHandler, x8.a_2 adBreakStore, x8.a_2 adSchedulerFactory) {
        this.adRequestProvider = adRequestProvider;
        this.scopeProvider = scopeProvider;
        this.context = context;
        this.adStore = adStore;
        this.adConfig = adConfig;
        this.playerConfig = playerConfig;
        this.adBreakProvider = adBreakProvider;
        this.adSourceProvider = adSourceProvider;
        this.adEventProvider = adEventProvider;
        this.adTagProvider = adTagProvider;
        this.playbackControllerProvider = playbackControllerProvider;
        this.adBreakHandler = adBreakHandler;
        this.adBreakStore = adBreakStore;
        this.adSchedulerFactory = adSchedulerFactory;
    }

    /**
     * Every call builds a new ImaAdsComponent. Holders are read left to right in parameter order,
     * so a failing cast stops before any later holder is read.
     */
    @Override
    public ImaAdsComponent get() {
        // Most field names differ from what they hold: adRequestProvider gives the ImaAdsFactory,
        // adStore the PlayerStore, adConfig the DefaultEventEmitter, adBreakProvider the
        // InternalAdConfig, adSourceProvider the TimeService, adEventProvider the PlaybackService,
        // adTagProvider the AdContainerHolder, adBreakStore the AdResponseCache and
        // adSchedulerFactory the MainContentObserver. A wrong type fails with ClassCastException.
        return create((ImaAdsFactory) this.adRequestProvider.get(), (ScopeProvider) this.scopeProvider.get(), (Context) this.context.get(), (PlayerStore) this.adStore.get(), (DefaultEventEmitter) this.adConfig.get(), (PlayerConfig) this.playerConfig.get(), (InternalAdConfig) this.adBreakProvider.get(), (TimeService) this.adSourceProvider.get(), (PlaybackService) this.adEventProvider.get(), (AdContainerHolder) this.adTagProvider.get(), (AdPlaybackController) this.playbackControllerProvider.get(), (AdBreakHandler) this.adBreakHandler.get(), (AdResponseCache) this.adBreakStore.get(), (MainContentObserver) this.adSchedulerFactory.get());
    }

    /**
     * Only wraps the holders; nothing is read until get().
     */
    public static AdControllerFactory create(x8.a_2 adRequestProvider, x8.a_2 scopeProvider, x8.a_2 context, x8.a_2 adStore, x8.a_2 adConfig, x8.a_2 playerConfig, x8.a_2 adBreakProvider, x8.a_2 adSourceProvider, x8.a_2 adEventProvider, x8.a_2 adTagProvider, x8.a_2 playbackControllerProvider, x8.a_2 adBreakHandler, x8.a_2 adBreakStore, x8.a_2 adSchedulerFactory) {
        return new AdControllerFactory(adRequestProvider, scopeProvider, context, adStore, adConfig, playerConfig, adBreakProvider, adSourceProvider, adEventProvider, adTagProvider, playbackControllerProvider, adBreakHandler, adBreakStore, adSchedulerFactory);
    }

    /**
     * Passes the fourteen values straight to the ImaAdsComponent constructor in the same order.
     */
    public static ImaAdsComponent create(ImaAdsFactory imaAdsFactory, ScopeProvider scopeProvider, Context context, PlayerStore playerStore, DefaultEventEmitter eventEmitter, PlayerConfig playerConfig, InternalAdConfig internalAdConfig, TimeService timeService, PlaybackService playbackService, AdContainerHolder adContainerHolder, AdPlaybackController adPlaybackController, AdBreakHandler adBreakHandler, AdResponseCache adResponseCache, MainContentObserver mainContentObserver) {
        return new ImaAdsComponent(imaAdsFactory, scopeProvider, context, playerStore, eventEmitter, playerConfig, internalAdConfig, timeService, playbackService, adContainerHolder, adPlaybackController, adBreakHandler, adResponseCache, mainContentObserver);
    }
}
