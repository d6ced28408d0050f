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
import kotlinx.coroutines.launch
import overlay.PlayerState
import result.Result
import uimodel.Notification

/**
 * What the mobile player screen shows around the player: the content in full (with its chapters), the episodes of
 * its season under the player with the season's title, and whether the controls show.
 */
class PlayerDisplayViewModel(
    private val loadChapters: suspend (String) -> List<Chapter>,
    private val loadEpisodes: suspend (seriesId: String, seasonId: String?) -> Result<List<Episode>>,
    private val errorMessage: String,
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

    fun setContent(detail: DetailUiConfig) {
        val info = detail.content
        viewModelScope.launch {
            content.value = info.copy(chapters = loadChapters(info.id))
        }
        val series = info.series?.id
        if (series == null) {
            season.value = ""
            return
        }
        season.value = info.season?.title.orEmpty()
        episodeList.value = EpisodesState.Loading
        viewModelScope.launch {
            episodeList.value = when (val result = loadEpisodes(series, info.season?.id)) {
                is Result.Success -> {
                    val index = result.value.indexOfFirst { it.id == info.id }
                    if (index >= 0) EpisodesState.Selected(result.value, index) else EpisodesState.Loaded(result.value)
                }
                is Result.Failure -> EpisodesState.Error(NotificationDisplay(errorMessage, null, Sentiment.NEGATIVE))
            }
        }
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

    /** The season title was tapped: the seasons to pick from come with the series (not loaded here yet). */
    fun onSeriesShortcutClicked() = Unit

    fun onPlayerStateChanged(state: PlayerState) {
        this.state = state
    }
}
