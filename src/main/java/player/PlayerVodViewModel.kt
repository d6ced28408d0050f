/*
 * Loads the played content through loadContent and publishes the results as separate LiveData.
 * load() sets the detail and the series shortcut to Loading, then fills them from the result. On
 * success it also sets the watchlist button and records the content id. addToWatchlist and
 * removeFromWatchlist depend on that id, so they do nothing until a load has succeeded.
 */
package player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.player5.PlayerContent
import destinations.Destination
import detail.ContentCategory
import detail.ContentGroup
import detail.ContentInfo
import detail.DetailUiConfig
import detailstate.DetailState
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.domain.player.v2.model.DetailUi
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import playback.DetailUiConfig as DetailKind
import result.Result
import seriesdetails.SeriesDetail
import shortcut.SeriesShortcutState
import subscription.AccountAction
import uimodel.Broadcaster
import watchlist.WatchlistButtonState
import watchlist.WatchlistResult

/**
 * The detail under the mobile player: the played content's detail ([detailState]), the shortcut to its series, and
 * the watchlist button (signed-in viewers add or remove the content; others are sent to log in).
 */
class PlayerVodViewModel(
    private val loadContent: suspend (PlayConfig) -> Result<PlayerContent>,
    private val isSignedIn: suspend () -> Boolean,
    private val isOnWatchlist: suspend (String) -> Boolean,
    private val setOnWatchlist: suspend (String, Boolean) -> Boolean,
    private val errorMessage: String,
) : ViewModel() {

    /**
     * Goes Loading, then Content on success or Error on failure, for each load call.
     */
    private val detail = MutableLiveData<DetailState?>()
    val detailState: LiveData<DetailState?> = detail

    private val watchlistButton = MutableLiveData<WatchlistButtonState?>()
    val watchlistState: LiveData<WatchlistButtonState?> = watchlistButton

    private val watchlistFailure = MutableLiveData<WatchlistResult.Failure?>()
    val watchlistError: LiveData<WatchlistResult.Failure?> = watchlistFailure

    private val destinations = MutableLiveData<Destination?>()
    val navigation: LiveData<Destination?> = destinations

    private val shortcut = MutableLiveData<SeriesShortcutState?>()
    val seriesShortcut: LiveData<SeriesShortcutState?> = shortcut

    /**
     * Set only by a successful load and never cleared, so a later failed load keeps the earlier id
     * for watchlist changes.
     */
    private var contentId: String? = null

    /**
     * Both states are set to Loading synchronously, before the coroutine starts. Observers
     * therefore see loading before any result. Nothing cancels the coroutine of an earlier call.
     */
    fun load(config: PlayConfig) {
        detail.value = DetailState.Loading
        shortcut.value = SeriesShortcutState.Loading
        viewModelScope.launch {
            when (val result = loadContent(config)) {
                is Result.Success -> show(config, result.value)
                is Result.Failure -> {
                    // A failure shows errorMessage as a negative notification and hides the
                    // shortcut. The watchlist button is left as it was.
                    detail.value = DetailState.Error(NotificationDisplay(errorMessage, null, Sentiment.NEGATIVE))
                    shortcut.value = SeriesShortcutState.Hidden
                }
            }
        }
    }

    private suspend fun show(config: PlayConfig, content: PlayerContent) {
        val item = content.contentDetail
        contentId = item.id
        val series = item.series
        // The EPG detail needs an EPG config with both channelId and locationId set. For example,
        // an EPG config whose locationId is null falls back to Vod. The !! rely on these checks.
        val detailUi = if (config.detailUiConfig == DetailKind.EPG && config.channelId != null && config.locationId != null) {
            DetailUi.Epg(config.channelId!!, config.locationId!!, item.dateRange?.startEpochSeconds, config.preselectedAssetId)
        } else {
            DetailUi.Vod
        }
        // The category is the lowercased name of the content type, for example a type named MOVIE
        // gives "movie".
        val info = ContentInfo(
            id = item.id,
            type = item.type,
            title = item.title,
            description = item.description,
            genres = item.genres,
            series = series?.let { ContentGroup(it.id, it.title) },
            season = item.season?.let { ContentGroup(it.id, it.id) },
            category = ContentCategory(item.type.name.lowercase()),
            logoUrl = item.logoUrl,
            logoDescription = item.broadcasters.firstOrNull(),
            nicamRating = item.nicam,
            chapters = emptyList(),
        )
        val signedIn = isSignedIn()
        // Actions are shown only for Vod detail; an EPG detail hides them.
        detail.value = DetailState.Content(
            DetailUiConfig(content.title, content.subtitle, content.subtitle, detailUi, info, content),
            tags = emptyList(),
            broadcaster = item.broadcasters.firstOrNull()?.let { Broadcaster.Text(it) },
            showActions = detailUi !is DetailUi.Epg,
        )
        // The shortcut is shown only when the content has a series with an id. The series' medium
        // landscape image may be null.
        shortcut.value = series?.id?.let { SeriesShortcutState.Visible(SeriesDetail(it, series.title, series.image?.landscapeUrl?.medium, item.genres)) }
            ?: SeriesShortcutState.Hidden
        // The && means isOnWatchlist is asked only for signed-in viewers. Signed-out viewers get a
        // disabled button that shows as not on the list.
        updateButton(signedIn, signedIn && isOnWatchlist(item.id))
    }

    /**
     * The icon offers the opposite action: the remove icon while the content is on the list, the
     * add icon otherwise.
     */
    private fun updateButton(signedIn: Boolean, onList: Boolean) {
        watchlistButton.value = WatchlistButtonState(
            icon = if (onList) R.drawable.watchlist_remove else R.drawable.watchlist_add,
            label = R.string.watchlist,
            isEnabled = signedIn,
            isOnWatchlist = onList,
        )
    }

    /**
     * The destination is set and then reset to null at once. Active observers receive the login
     * destination, but an observer that subscribes later sees null and does not navigate again.
     */
    fun onLoginRequired() {
        destinations.value = Destination.Login(AccountAction.Login.value)
        destinations.value = null
    }

    fun addToWatchlist() = changeWatchlist(true)

    fun removeFromWatchlist() = changeWatchlist(false)

    /**
     * On success the button is redrawn as signed in, with the requested state. On failure only the
     * error is posted and the button stays unchanged.
     */
    private fun changeWatchlist(add: Boolean) {
        val id = contentId ?: return
        viewModelScope.launch {
            if (setOnWatchlist(id, add)) {
                updateButton(true, add)
            } else {
                watchlistFailure.value = WatchlistResult.Failure(NotificationDisplay(errorMessage, null, Sentiment.NEGATIVE))
            }
        }
    }
}
