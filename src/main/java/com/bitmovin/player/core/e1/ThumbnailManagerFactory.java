/*
 * Assembles a ThumbnailManager from fifteen held dependencies. Each get() reads every holder,
 * casts its value to the matching parameter type of the static create overload, and builds a new
 * manager. The overload taking holders only wraps them in a factory. Because every holder has the
 * same declared type, only argument position ties a holder to the type it must yield.
 */
package com.bitmovin.player.core.e1;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.SessionValue;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.factory.SourceProvider;
import com.bitmovin.player.core.state.PlaybackStore;
import com.bitmovin.player.core.thumbnail.DashThumbnailExtractor;
import com.bitmovin.player.core.media.StreamProvider;
import com.bitmovin.player.core.media.TrackFactory;
import com.bitmovin.player.core.v.SessionStore;
import com.bitmovin.player.core.h1.EventBus;
import com.bitmovin.player.core.g1.Timeline;
import com.bitmovin.player.core.n0.StateProvider;

public final class ThumbnailManagerFactory implements w8.b_2 {
    /**
     * Yields the player id, cast to String.
     */
    private final x8.a_2 playerId;
    private final x8.a_2 scopeProvider;
    private final x8.a_2 playbackStore;
    /**
     * Despite its name, its value is cast to SessionValue.
     */
    private final x8.a_2 mediaSourceProvider;
    /**
     * Despite its name, its value is cast to SourceProvider.
     */
    private final x8.a_2 trackSelector;
    private final x8.a_2 playerConfig;
    /**
     * Despite its name, its value is cast to ExoPlayerApi.
     */
    private final x8.a_2 sourceFactory;
    private final x8.a_2 streamProvider;
    private final x8.a_2 sessionStore;
    private final x8.a_2 thumbnailSequence;
    private final x8.a_2 eventBus;
    private final x8.a_2 timeline;
    /**
     * Despite its name, its value is cast to DashThumbnailExtractor, the type
     * ThumbnailRepositoryFactory builds, not to ThumbnailProvider.
     */
    private final x8.a_2 thumbnailProvider;
    private final x8.a_2 trackFactory;
    private final x8.a_2 stateProvider;

    /**
     * All fifteen parameters share one type, so a swapped argument still compiles and only fails
     * as a cast inside get().
     */
    public ThumbnailManagerFactory(x8.a_2 playerId, x8.a_2 scopeProvider, x8.a_2 playbackStore, x8.a_2 mediaSourceProvider, x8.a_2 trackSelector, x8.a_2 playerConfig, x8.a_2 sourceFactory, x8.a_2 streamProvider, x8.a_2 sessionStore, x8.a_2 thumbnailSequence, x8.a_2 eventBus, x8.a_2 timeline, x8.a_2 thumbnailProvider, x8.a_2 trackFactory, x8.a_2 stateProvider) {
        this.playerId = playerId;
        this.scopeProvider = scopeProvider;
        this.playbackStore = playbackStore;
        this.mediaSourceProvider = mediaSourceProvider;
        this.trackSelector = trackSelector;
        this.playerConfig = playerConfig;
        this.sourceFactory = sourceFactory;
        this.streamProvider = streamProvider;
        this.sessionStore = sessionStore;
        this.thumbnailSequence = thumbnailSequence;
        this.eventBus = eventBus;
        this.timeline = timeline;
        this.thumbnailProvider = thumbnailProvider;
        this.trackFactory = trackFactory;
        this.stateProvider = stateProvider;
    }

    @Override
    public ThumbnailManager get() {
        // Arguments are evaluated left to right, so the first holder with a wrong type throws
        // ClassCastException and the holders after it are not read.
        return create((String) this.playerId.get(), (ScopeProvider) this.scopeProvider.get(), (PlaybackStore) this.playbackStore.get(), (SessionValue) this.mediaSourceProvider.get(), (SourceProvider) this.trackSelector.get(), (PlayerConfig) this.playerConfig.get(), (ExoPlayerApi) this.sourceFactory.get(), (StreamProvider) this.streamProvider.get(), (SessionStore) this.sessionStore.get(), (ThumbnailSequence) this.thumbnailSequence.get(), (EventBus) this.eventBus.get(), (Timeline) this.timeline.get(), (DashThumbnailExtractor) this.thumbnailProvider.get(), (TrackFactory) this.trackFactory.get(), (StateProvider) this.stateProvider.get());
    }

    /**
     * Only stores the holders; nothing is read from them until get().
     */
    public static ThumbnailManagerFactory create(x8.a_2 playerId, x8.a_2 scopeProvider, x8.a_2 playbackStore, x8.a_2 mediaSourceProvider, x8.a_2 trackSelector, x8.a_2 playerConfig, x8.a_2 sourceFactory, x8.a_2 streamProvider, x8.a_2 sessionStore, x8.a_2 thumbnailSequence, x8.a_2 eventBus, x8.a_2 timeline, x8.a_2 thumbnailProvider, x8.a_2 trackFactory, x8.a_2 stateProvider) {
        return new ThumbnailManagerFactory(playerId, scopeProvider, playbackStore, mediaSourceProvider, trackSelector, playerConfig, sourceFactory, streamProvider, sessionStore, thumbnailSequence, eventBus, timeline, thumbnailProvider, trackFactory, stateProvider);
    }

    /**
     * Passes all fifteen values to the ThumbnailManager constructor in the same order.
     */
    public static ThumbnailManager create(String playerId, ScopeProvider scopeProvider, PlaybackStore playbackStore, SessionValue sessionValue, SourceProvider sourceProvider, PlayerConfig playerConfig, ExoPlayerApi exoPlayerApi, StreamProvider streamProvider, SessionStore sessionStore, ThumbnailSequence thumbnailSequence, EventBus eventBus, Timeline timeline, DashThumbnailExtractor dashThumbnailExtractor, TrackFactory trackFactory, StateProvider stateProvider) {
        return new ThumbnailManager(playerId, scopeProvider, playbackStore, sessionValue, sourceProvider, playerConfig, exoPlayerApi, streamProvider, sessionStore, thumbnailSequence, eventBus, timeline, dashThumbnailExtractor, trackFactory, stateProvider);
    }
}
