/*
 * Callback for a track change with its metadata, duration and a boxed, possibly null session id.
 */
package com.bitmovin.player.core.f0;

import androidx.media3.common.Metadata;

public interface MediaEventListener {
    void onTrackChanged(Metadata format, double duration, Integer sessionId);
}
