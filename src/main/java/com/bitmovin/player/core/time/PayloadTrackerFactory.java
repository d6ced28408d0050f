/*
 * Builds a new PayloadTracker on each get. It resolves the player API and the payload selector
 * from two stored x8.a_2 holders and passes them to the static newInstance.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.exoplayer.ExoPlayerApi;

public final class PayloadTrackerFactory implements w8.b_2 {
    private final x8.a_2 exoPlayer;
    private final x8.a_2 payloadSelector;

    public PayloadTrackerFactory(x8.a_2 exoPlayer, x8.a_2 payloadSelector) {
        this.exoPlayer = exoPlayer;
        this.payloadSelector = payloadSelector;
    }

    public static PayloadTrackerFactory create(x8.a_2 exoPlayer, x8.a_2 payloadSelector) {
        return new PayloadTrackerFactory(exoPlayer, payloadSelector);
    }

    public static PayloadTracker newInstance(ExoPlayerApi exoPlayerApi, PayloadSelector payloadSelector) {
        return new PayloadTracker(exoPlayerApi, payloadSelector);
    }

    @Override
    public PayloadTracker get() {
        // The cast order matches newInstance: player API first, then payload selector.
        return newInstance((ExoPlayerApi) this.exoPlayer.get(), (PayloadSelector) this.payloadSelector.get());
    }
}
