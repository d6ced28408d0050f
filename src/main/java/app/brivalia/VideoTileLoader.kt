/*
 * Abstract placement section that gets video tiles from a subclass's resolveStream, adds each
 * tile's progress and watchlist state, maps them to UI models and reports them through onResult.
 * Collaborators come from the requirements object through open accessor methods, so subclasses can
 * swap any of them. On failure, it logs the component id and reports the error. Play clicks launch
 * a coroutine on the unconfined scope that emits a player navigation effect with analytics data.
 */
package app.brivalia

import app.analytics2.ScreenType
import result.Result
import result.onFailure
import app.content.VideoTile
import app.content.model.ContentData
import app.content.model.LoadResult
import app.navigation.NavigationCommand
import app.overview.OverviewRequirements
import app.paging.OverviewOffset
import app.placement.PlacementSection
import result.onSuccess
import app.ui.state.UiEffect
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

abstract class VideoTileLoader(requirements: OverviewRequirements, component: Component, unconfinedScope: CoroutineScope) : PlacementSection {
  private val component: Component
  private val requirements: OverviewRequirements
  private val unconfinedScope: CoroutineScope

  init {
    this.requirements = requirements
    this.component = component
    this.unconfinedScope = unconfinedScope
  }

  override suspend fun load(
    emitEvent: (UiEffect) -> Unit,
    onResult: (LoadResult) -> Unit,
    onRetry: () -> Unit,
    offset: OverviewOffset,
    width: Int
  ) {
    // The subclass decides where tiles come from; the offset and width are passed through
    // untouched.
    resolveStream(offset, width)
      .onSuccess { tiles: List<VideoTile> ->
        val videos = tiles.mapIndexed { index, videoTile ->
          val progress = progressRepository().fetchUserInit(videoTile.type, videoTile.id).toInt()
          val seriesId = videoTile.seriesId
          // Tiles without a series id skip the lookup and count as not on the watchlist.
          val isOnWatchlist = if (seriesId != null) watchlistRepository().refreshUserInit(seriesId) else false
          // The list index becomes the tile position. For example, the third tile gets position 2,
          // which the play listener later hands to analytics. Each tile gets its own new play and
          // action listener.
          videoTileMapper().map(
            position = index,
            videoTile = videoTile,
            progress = progress,
            isOnWatchlist = isOnWatchlist,
            onPlayClick = createPlayClickListener(emitEvent),
            features = componentFeatureMapper().featuresFor(component),
            isMovie = componentMovieFilter().isNotMovie(component),
            onActionClick = createTileActionListener(emitEvent, onRetry)
          )
        }
        // One Success is reported only after every tile is mapped; an empty tile list still yields
        // Success with empty VideoData.
        onResult(LoadResult.Success(ContentData.VideoData(videos)))
      }
      .onFailure {
        Logger.error(it, "failed to get video data ${component.id}")
        // The error is forwarded unchanged, so callers see the same throwable that was logged.
        onResult(LoadResult.Failure(it))
      }
  }

  /**
   * Each accessor is open so a subclass can return a different collaborator than the one in
   * requirements.
   */
  open fun analyticsMapper() = requirements.analyticsMapper

  open fun clock() = requirements.dateTimeProvider

  open fun videoTileMapper() = requirements.dynamicVideoModelMapper

  open fun progressRepository() = requirements.getProgressPercentage

  open fun componentFeatureMapper() = requirements.preferredTagTypeMapper

  open fun componentMovieFilter() = requirements.showInfoSubtitleMapper

  open fun watchlistRepository() = requirements.isSeriesTracked

  // No action listener by default; subclasses may supply one.
  open fun createTileActionListener(emitEvent: (UiEffect) -> Unit, onRetry: () -> Unit): ((Any) -> Unit)? {
    return null
  }

  // Navigates to the player for the clicked tile and reports the click.
  open fun createPlayClickListener(emitEvent: (UiEffect) -> Unit): (Int, VideoTile) -> Unit {
    // The clock is read when the tile is clicked, not when it is loaded.
    return { position, videoTile ->
      unconfinedScope.launch {
        // The analytics extras keep only AnalyticsEventParams entries from the component. They are
        // null when the component has no analytics.
        emitEvent(
          UiEffect.NavigateEffect.PlainNavigateEffect(
            NavigationCommand.NavigatePlayerFragment(PlayConfig.create(videoTile.id)),
            analyticsMapper().buildVideoTile(
              position,
              videoTile,
              clock().now(),
              ScreenType.ContentOverview,
              extras = component.analytics?.filterIsInstance<app.analytics2.AnalyticsEventParams>()
            )
          )
        )
      }
    }
  }

  /**
   * Implementations return success with the tiles or a failure, which load turns into the matching
   * LoadResult.
   */
  abstract suspend fun resolveStream(offset: OverviewOffset, width: Int): Result<List<VideoTile>>
}
