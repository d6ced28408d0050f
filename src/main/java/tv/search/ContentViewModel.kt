/*
 * Turns a text query into the TV search screen's result display: search() runs the legacy search
 * in the view-model scope, maps its series and video tiles to row models and posts one display to
 * a LiveData the screen observes. The Fire TV flag is computed once at construction from the
 * wrapped OS-type provider and exposed as its own LiveData.
 */
package tv.search

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.ChannelType
import app.content.ContentType
import app.content.SeriesTile
import app.content.VideoTile
import app.model.VideoModel
import app.platform.PlatformChecker
import app.res.StringIds2
import app.search5.LegacySearch
import app.series.SearchResultsDisplay
import app.series.SeriesModel
import app.ui.icon.ContentCardBadge
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playnext.di.ProviderWrapper
import result.Result

/**
 * The TV search (v1) screen's model: a query's series and videos from the first search (series and
 * videos at once), as the rows' models; nothing found or a failed search as their own displays. A
 * new query cancels the one still running. Also tells the screen whether it runs on Fire TV.
 */
class ContentViewModel(
    private val resources: Resources,
    private val legacySearch: LegacySearch,
    private val getOsType: ProviderWrapper,
    private val isFireTvMapper: PlatformChecker,
) : ViewModel() {
    private val results = MutableLiveData<SearchResultsDisplay>()
    private val fireTv = MutableLiveData<Boolean>()
    /**
     * The running search, kept so the next search() can cancel it and only the latest query posts
     * results.
     */
    private var searchJob: Job? = null

    init {
        fireTv.value = isFireTvMapper.isFireTv(getOsType.providerResult)
    }

    fun searchResults(): LiveData<SearchResultsDisplay> = results

    fun fireTvState(): LiveData<Boolean> = fireTv

    fun search(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            results.value = when (val found = legacySearch.search(query)) {
                is Result.Failure -> SearchResultsDisplay.Error(
                    NotificationDisplay(resources.getString(StringIds2.errorMessage), null, Sentiment.NEGATIVE)
                )
                is Result.Success -> {
                    // Tiles of other types are dropped silently, so a search returning only other
                    // tile types counts as empty.
                    val series = found.value.series.filterIsInstance<SeriesTile>().map(::seriesModel)
                    val videos = found.value.videos.filterIsInstance<VideoTile>().map(::videoModel)
                    // Empty only when both lists are empty; zero series and three videos still
                    // give Success with an empty series list.
                    if (series.isEmpty() && videos.isEmpty()) SearchResultsDisplay.Empty else SearchResultsDisplay.Success(series, videos)
                }
            }
        }
    }

    /**
     * The landscape medium image is used unless it is an empty string, then the portrait one; a
     * null episode count becomes 0, passed as both quantity and format argument.
     */
    private fun seriesModel(tile: SeriesTile) = SeriesModel(
        id = tile.id,
        image = tile.image.landscapeUrl.medium.ifEmpty { tile.image.portraitUrl.medium },
        logo = tile.logo.normalUrl,
        logoSignature = tile.logo.signature,
        title = tile.title,
        episodeCountText = (tile.totalEpisodeCount ?: 0).let { resources.getQuantityString(app.res.R.plurals.searchEpisodeCount, it, it) },
        tag = null,
    )

    /**
     * Empty parts are filtered out before joining, so numbering "S1 E2" with an empty date yields
     * just "S1 E2", with no stray separator.
     */
    private fun videoModel(tile: VideoTile): VideoModel {
        // The line under the title: episode numbering and date, as far as the tile has them.
        val extra = listOfNotNull(tile.formattedEpisodeNumbering, tile.formattedDate).filter { it.isNotEmpty() }.joinToString(" · ")
        // Progress is always zero here; the bar colour is chosen by content type, one badge colour
        // for EPG tiles and another for any other type.
        return VideoModel(
            id = tile.id,
            categoryType = tile.type,
            seriesId = tile.seriesId.orEmpty(),
            image = tile.image,
            logo = tile.logo.normalUrl,
            logoSignature = tile.logo.signature,
            title = tile.title,
            subtitle = tile.subtitle.orEmpty(),
            showInfoSubtitle = false,
            extra = extra,
            extraContentDescription = extra,
            tag = null,
            availabilityTag = null,
            isMovie = ChannelType.MOVIE in tile.tags,
            progress = 0,
            progressBarColor = if (tile.type == ContentType.EPG) ContentCardBadge.MAGENTA else ContentCardBadge.GREEN,
            contentSection = null,
        )
    }
}
