package com.bitmovin.player.core.f0;

import androidx.media3.common.m_2;

public interface MediaEventListener {
    /**
     * sessionId is a boxed Integer, so implementations must handle null.
     */
    void onTrackChanged(m_2 format, double duration, Integer sessionId);
}
