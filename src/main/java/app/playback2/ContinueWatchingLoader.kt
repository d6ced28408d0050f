/*
 * Supplies the presenter for a continue-watching overview: it fetches pages of videos, turns a
 * tile click into one effect that navigates to the player and carries analytics, and turns a
 * tile's retry action into a delete confirmation. Confirming launches the delete on the unconfined
 * scope and immediately emits a removal analytics event. The delete outcome then either invokes
 * the retry callback and shows a positive notification, or shows a negative one. All UI output
 * goes through the emitEvent callback given to each handler factory.
 */
package app.playback2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.VideoTile
import app.navigation.NavigationCommand
import app.overview.OverviewPresenter
import app.overview.OverviewRequirements
import app.util.onSuccess
import result.onFailure
import app.row.ProfileLimitProvider
import app.ui.state.UiEffect
import app.video.query.IntPairQuery
import app.video.query.SecondaryStringQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * Loads the overview for 'Doorkijken'.
 *
 * Note: [deleteAndEmit] reloads the list completely, it does not delete the item locally.
 */
internal class ContinueWatchingLoader(
    requirements: OverviewRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getContinueWatching: IntPairQuery,
    private val getContentLimit: ProfileLimitProvider,
    private val deleteFromContinueWatching: SecondaryStringQuery
) : OverviewPresenter(requirements, component, unconfinedScope, contentProviderId) {

    /**
     * Passes the offset and the limit read from getContentLimit at call time, so a changed profile
     * limit applies from the next page on.
     */
    override suspend fun fetchVideos(offset: Int) =
        getContinueWatching.queryRange(offset, getContentLimit.getLimit())

    /**
     * The click index becomes the analytics position number, and navigation and analytics are
     * emitted together in a single effect.
     */
    override fun createTileClickHandler(emitEvent: (UiEffect) -> Unit): (Int, VideoTile) -> Unit = { index, videoTile ->
        unconfinedScope.launch {
            // Playback is configured from the tile id alone.
            val playConfig = PlayConfig.createForContent(videoTile.id)
            val navigationCommand = NavigationCommand.NavigatePlayerFragment(playConfig)
            // If component.analytics is null, the safe call makes extras null rather than an empty
            // list; only AnalyticsEventParams entries are kept.
            val event = analyticsMapper.buildVideoTile(
                number = index,
                videoTile = videoTile,
                now = dateTimeProvider.saveSettings(),
                destination = contentScreenTypeMapper.mapContentProvider(contentProviderId),
                extras = component.analytics?.filterIsInstance<AnalyticsEventParams>()
            )
            emitEvent(
                UiEffect.NavigateEffect.PlainNavigateEffect(
                    navigateEvent = navigationCommand,
                    analyticsData = event
                )
            )
        }
    }

    /**
     * The returned handler does not retry anything itself: it only emits a DeleteWatchingEffect,
     * and nothing is deleted until that effect's confirm lambda runs.
     */
    override fun createRetryHandler(emitEvent: (UiEffect) -> Unit, onRetry: () -> Unit): (VideoTile) -> Unit = { videoItem ->
        emitEvent(
            UiEffect.DeleteWatchingEffect(
                video = videoItem,
                confirm = {
                    unconfinedScope.launch {
                        // The delete runs asynchronously, so the analytics below are emitted right
                        // after the launch, whatever the delete's outcome; a null subtitle is
                        // reported as an empty position.
                        deleteAndEmit(videoItem, emitEvent, onRetry)
                    }
                    val position = videoItem.subtitle ?: ""
                    val extraParams = mutableListOf<AnalyticsEventParams>(
                        AnalyticsEventParams.ContentIdAttribute(videoItem.id),
                        AnalyticsEventParams.SeriesIdAttribute(videoItem.seriesId),
                        AnalyticsEventParams.TitleAttribute(videoItem.title)
                    ).apply {
                        // orEmpty makes a null analytics list add nothing, and component params
                        // always follow the content id, series id and title.
                        addAll(component.analytics.orEmpty().filterIsInstance<AnalyticsEventParams>())
                    }
                    emitEvent(
                        UiEffect.AnalyticsEffect(
                            AnalyticsEvent.ContentInteractionEvent.RemoveFromContinueWatching(
                                videoItem.title, position, *extraParams.toTypedArray()
                            )
                        )
                    )
                }
            )
        )
    }

    private suspend fun deleteAndEmit(
        videoItem: VideoTile,
        emitEvent: (UiEffect) -> Unit,
        retryFunction: () -> Unit
    ) {
        // onSuccess and onFailure are chained on the same result, so exactly one branch runs per
        // delete.
        deleteFromContinueWatching.query(videoItem.id).onSuccess {
            // The retry callback runs before the success notification is emitted.
            retryFunction.invoke()
            emitEvent(
                UiEffect.NotifyEffect(
                    NotificationDisplay(
                        resources.getString(nl.norvovo.tv.presentation.R.string.delete_video_succesful),
                        null,
                        notificationType = Sentiment.POSITIVE,
                        displayTime = NotificationDisplay.DisplayTime.SHORT
                    )
                )
            )
        }.onFailure {
            // On failure, only a negative notification is shown and the retry callback is not
            // invoked.
            emitEvent(
                UiEffect.NotifyEffect(
                    NotificationDisplay(
                        resources.getString(nl.norvovo.tv.presentation.R.string.delete_video_unsuccesful),
                        null,
                        displayTime = NotificationDisplay.DisplayTime.SHORT,
                        notificationType = Sentiment.NEGATIVE
                    )
                )
            )
        }
    }
}
