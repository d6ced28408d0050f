/*
 * Connects a ScopeProvider, an event emitter and an AdPlaybackController into an
 * AdBreakTranslator, following the same holder-wrapping pattern as the other factories here.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.DefaultEventEmitter;

/**
 * Builds a new AdBreakTranslator on every get(). The adConfig provider supplies the DefaultEventEmitter
 * and playbackController the AdPlaybackController, and other types fail their casts.
 */
public final class AdTrackerFactory implements w8.b_2 {
    private final x8.a_2 scopeProvider;
    private final x8.a_2 adConfig;
    private final x8.a_2 playbackController;

    public AdTrackerFactory(x8.a_2 scopeProvider, x8.a_2 adConfig, x8.a_2 playbackController) {
        this.scopeProvider = scopeProvider;
        this.adConfig = adConfig;
        this.playbackController = playbackController;
    }

    @Override
    public AdBreakTranslator get() {
        // Holders are read left to right, so a failed cast on one leaves the later holders unread.
        return create((ScopeProvider) this.scopeProvider.get(), (DefaultEventEmitter) this.adConfig.get(), (AdPlaybackController) this.playbackController.get());
    }

    /**
     * Only wraps the three holders; none is read until get().
     */
    public static AdTrackerFactory create(x8.a_2 scopeProvider, x8.a_2 adConfig, x8.a_2 playbackController) {
        return new AdTrackerFactory(scopeProvider, adConfig, playbackController);
    }

    /**
     * Builds from typed values without any holders, in the AdBreakTranslator constructor's
     * argument order.
     */
    public static AdBreakTranslator create(ScopeProvider scopeProvider, DefaultEventEmitter eventEmitter, AdPlaybackController adPlaybackController) {
        return new AdBreakTranslator(scopeProvider, eventEmitter, adPlaybackController);
    }
}
