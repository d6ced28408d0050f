/*
 * Exposes playback timing figures and lets callers set the target latency, the catch-up and
 * fallback synchronization configs and a synchronization listener. It extends Disposable, so
 * implementations are released through that contract.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.factory.PlaybackService;

public interface TimeService extends Disposable {
    LowLatencySynchronizationConfig getCatchupConfig();

    double getDuration();

    LowLatencySynchronizationConfig getFallbackConfig();

    double getLatency();

    double getMaxTimeShift();

    double getPlaybackRate();

    Double getTargetLatency();

    double getTimeShift();

    void setCatchupConfig(LowLatencySynchronizationConfig lowLatencySynchronizationConfig);

    void setFallbackConfig(LowLatencySynchronizationConfig lowLatencySynchronizationConfig);

    void setSynchronizationListener(PlaybackService playbackService);

    /**
     * Takes a nullable Double, matching the nullable value returned by getTargetLatency.
     */
    void setTargetLatency(Double targetLatency);
}
