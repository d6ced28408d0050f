package nl.norvovo.mobile.presentation.ui.overview.video

import analytics.AnalyticsEvents
import analytics.ContentRow
import analytics.PlaybackSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics5.AnalyticsViewModel
import nl.norvovo.mobile.presentation.components.dynamiclink.model.DynamicLinkDisplay
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import share.ShareViewModel

/** The overview of [row] was opened. */
internal fun AnalyticsViewModel.loadRow(row: ContentRow) = track(AnalyticsEvents.Overview(row.source, null))

/** The source plays from an overview of [type] (of [provider]) are reported under; null when it has none. */
internal fun AnalyticsViewModel.playbackSource(type: VideoType, provider: ContentProvider): PlaybackSource? =
    if (provider != ContentProvider.ALL) PlaybackSource.ProviderScreen(provider) else when (type) {
        VideoType.CONTINUE_WATCHING -> PlaybackSource.ContinueWatching
        VideoType.WATCHLIST -> PlaybackSource.Watchlist
        VideoType.TRENDING -> PlaybackSource.Trending
        VideoType.RECOMMENDED -> PlaybackSource.Recommended
        VideoType.WATCH_IN_ADVANCE -> PlaybackSource.WatchInAdvance
        VideoType.MOVIES -> PlaybackSource.Movies
        VideoType.NEW_EPISODES -> PlaybackSource.NewEpisodes
        else -> null
    }

/** Never set: this share model opens the system share sheet itself (see [ShareViewModel.createDynamicLink]). */
internal val ShareViewModel.shareIntents: LiveData<DynamicLinkDisplay> get() = MutableLiveData()
