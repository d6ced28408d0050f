package display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import chapters.Chapter
import detail.ContentInfo
import detail.DetailUiConfig
import epg.EpgItem
import episodes.Episode
import episodes.EpisodesState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.norvovo.shared.domain.player.v2.model.DetailUi
import overlay.PlayerState
import result.Result
import uimodel.Notification

/**
 * What the mobile player screen shows around the player: the content in full (with its chapters), the episodes of
 * its season under the player with the season's title (the title picks another of the series' seasons; a guide
 * programme has the guide there instead), and whether the controls show.
 */
class PlayerDisplayViewModel(
    private val loadChapters: suspend (String) -> List<Chapter>,
    private val loadEpisodes: suspend (seriesId: String, seasonId: String?) -> Result<List<Episode>>,
    private val errorMessage: String,
    private val loadSeasons: suspend (seriesId: String) -> List<Pair<String, String>>,
    private val pickSeason: (titles: List<String>, selectedIndex: Int) -> Unit,
) : ViewModel() {

    private val content = MutableLiveData<ContentInfo?>()
    val fullContent: LiveData<ContentInfo?> = content

    private val episodeList = MutableLiveData<EpisodesState?>()
    val episodes: LiveData<EpisodesState?> = episodeList

    private val season = MutableLiveData<String?>()
    val seasonTitle: LiveData<String?> = season

    private val epg = MutableLiveData<EpgItem?>()

    /** A programme picked in the guide under the player. */
    val epgItem: LiveData<EpgItem?> = epg

    private val notification = MutableLiveData<Notification?>()
    val episodesNotification: LiveData<Notification?> = notification

    var controlsVisible = false
        private set
    var firstVisibleEpisode = 0
        private set
    private var state: PlayerState = PlayerState.Hidden
    private var seriesId: String? = null
    private var contentId: String? = null
    private var seasonId: String? = null
    private var seasons: List<Pair<String, String>> = emptyList()
    private var episodesLoad: Job? = null

    fun setContent(detail: DetailUiConfig) {
        val info = detail.content
        seriesId = info.series?.id
        contentId = info.id
        seasonId = info.season?.id
        viewModelScope.launch {
            // Chapters that come in after another content took this one's place are not its.
            loadChapters(info.id).let { if (contentId == info.id) content.value = info.copy(chapters = it) }
        }
        seasons = emptyList()
        season.value = ""
        // The episodes an earlier content listed (this view model outlives its screen, and a new screen is handed the
        // last list at once) and a load of them still on its way go: the list is the played series' alone.
        episodesLoad?.cancel()
        episodeList.value = null
        // A guide programme has the guide under the player, not its season's episodes.
        if (detail.detailUi is DetailUi.Epg) return
        val series = seriesId ?: return
        viewModelScope.launch {
            seasons = loadSeasons(series).takeIf { series == seriesId } ?: return@launch
            // The season shows by its title (none, the plain episodes title, when the series' seasons can't be had).
            season.value = seasons.firstOrNull { it.first == seasonId }?.second.orEmpty()
        }
        showSeason(series, seasonId)
    }

    private fun showSeason(series: String, seasonId: String?) {
        episodeList.value = EpisodesState.Loading
        episodesLoad?.cancel()
        episodesLoad = viewModelScope.launch {
            episodeList.value = when (val result = loadEpisodes(series, seasonId)) {
                is Result.Success -> {
                    val index = result.value.indexOfFirst { it.id == contentId }
                    if (index >= 0) EpisodesState.Selected(result.value, index) else EpisodesState.Loaded(result.value)
                }
                is Result.Failure -> EpisodesState.Error(NotificationDisplay(errorMessage, null, Sentiment.NEGATIVE))
            }
        }
    }

    /** A season picked in the season picker: its title shows and its episodes are listed. */
    fun onSeasonSelected(index: Int) {
        val (id, title) = seasons.getOrNull(index) ?: return
        seasonId = id
        season.value = title
        showSeason(seriesId ?: return, id)
    }

    fun onEpisodeScrolled(firstVisible: Int) {
        firstVisibleEpisode = firstVisible
    }

    fun onControlsShown() {
        controlsVisible = true
    }

    fun onControlsHidden() {
        controlsVisible = false
    }

    /** The season title was tapped: the series' seasons are offered, the one shown selected. */
    fun onSeriesShortcutClicked() {
        if (seasons.isNotEmpty()) pickSeason(seasons.map { it.second }, seasons.indexOfFirst { it.first == seasonId })
    }

    fun onPlayerStateChanged(state: PlayerState) {
        this.state = state
    }
}
