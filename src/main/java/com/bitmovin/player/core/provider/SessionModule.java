/*
 * Exposes three getters, for SessionStore, TimelineState and PlaybackInfo. SessionStoreFactory,
 * TimelineFactory and PlaybackInfoFactory read them respectively, each wrapping one module
 * instance.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.cast.PlaybackInfo;
import com.bitmovin.player.core.state.SessionStore;
import com.bitmovin.player.core.cast.TimelineState;

public final class SessionModule {
    public final SessionStore getSessionStore() { return null; }

    public final TimelineState getTimelineState() { return null; }

    public final PlaybackInfo getPlaybackInfo() { return null; }
}
