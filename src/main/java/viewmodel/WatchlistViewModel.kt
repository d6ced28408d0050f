/*
 * Changes the signed-in profile's watchlist in two ways and posts a notification when the service
 * confirms the change. toggleWatchlist serves a guide click that carries its own id, title and
 * current state. The details dialog's path starts with load, which stores the content, sets the
 * series shortcut and fetches the watchlist to set the button; addToWatchlist and
 * removeFromWatchlist then act on that stored content. Every service call sends the token from
 * authorization and the apiAppInfo fields, and no token means no call. Failures are only logged.
 */
package viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.tiles.WatchlistApi
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.ApiAppInfo
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.epg.model.EpgWatchlistClick
import timber.log.Timber
import content.ShortcutItem
import detail.DetailContent
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.ui.player.components.model.SeriesShortcutDisplay
import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel

/**
 * Puts content on the signed-in profile's watchlist or takes it off, and says so when the service
 * confirms it.
 */
class WatchlistViewModel(
    private val watchlistApi: WatchlistApi,
    private val apiAppInfo: ApiAppInfo,
    private val authorization: suspend () -> String?,
    private val resources: Resources,
) : ViewModel() {

    /**
     * Both successes and notification expose this one LiveData, so an observer of either sees each
     * confirmation. It holds no value until the first confirmation.
     */
    private val success = MutableLiveData<NotificationDisplay?>()

    val successes: LiveData<NotificationDisplay?> = success

    fun toggleWatchlist(click: EpgWatchlistClick) {
        viewModelScope.launch {
            // A missing token ends the call quietly, with no request and no notification.
            val auth = authorization() ?: return@launch
            val a = apiAppInfo
            runCatching {
                // isOnWatchlist is the state before the click, so true removes and false adds. For
                // example, a click on content already on the list sends removeFromWatchlist and
                // then shows epg_watchlist_removed.
                if (click.isOnWatchlist) {
                    watchlistApi.removeFromWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, click.contentId)
                } else {
                    watchlistApi.addToWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, click.contentId)
                }
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // A response that arrives but is not successful shows nothing and is not
                    // logged; only thrown errors reach the log.
                    val text = if (click.isOnWatchlist) R.string.epg_watchlist_removed else R.string.epg_watchlist_added
                    // The chosen string takes the click's title as its format argument.
                    success.value = NotificationDisplay(resources.getString(text, click.title), null, Sentiment.POSITIVE, NotificationDisplay.DisplayTime.SHORT)
                }
            }.onFailure { Timber.e(it, "Failed to change the watchlist") }
        }
    }

    // The video details dialog's watchlist button: one content, its state on the watchlist,
    // its series shortcut, and a log-in when no one is signed in.
    private var content: DetailContent? = null
    private val action = MutableLiveData<ActionModel>()
    private val shortcut = MutableLiveData<SeriesShortcutDisplay>()
    private val navigation = MutableLiveData<NavigateEvent>()

    val watchlistAction: LiveData<ActionModel> = action
    val notification: LiveData<NotificationDisplay?> = success
    val seriesShortcut: LiveData<SeriesShortcutDisplay> = shortcut
    val navigate: LiveData<NavigateEvent> = navigation

    fun load(content: DetailContent) {
        this.content = content
        // A series id makes the shortcut visible, named by the series title or, when there is
        // none, by the content's own title. Without a series id the shortcut is hidden.
        shortcut.value = content.seriesId()?.let { id ->
            SeriesShortcutDisplay.Visible(ShortcutItem(id, content.seriesTitle() ?: content.title(), content.imageUrl(), content.tags()))
        } ?: SeriesShortcutDisplay.Hidden
        // The shortcut is set before this coroutine, so it shows at once while the button waits
        // for the token and the list.
        viewModelScope.launch {
            val auth = authorization()
            if (auth == null) {
                // Signed out: the button keeps the add look and is disabled.
                action.value = watchlistAction(isActive = false, isEnabled = false)
                return@launch
            }
            val a = apiAppInfo
            val ids = runCatching {
                // The two trailing arguments are passed as null. A missing body counts as an empty
                // list, and entries without an id are dropped.
                watchlistApi.getWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, null, null).body().orEmpty().mapNotNull { it.id }
            }.onFailure { Timber.e(it, "Failed to load the watchlist") }.getOrDefault(emptyList())
            // A failed fetch leaves ids empty, so the button then offers adding, enabled.
            action.value = watchlistAction(content.contentId() in ids, isEnabled = true)
        }
    }

    /** The content as the dialog loaded it (an opener such as the player hands over its id alone), whose title the notifications name. */
    fun loaded(content: DetailContent) {
        // This only swaps the content that changes act on and that notifications name. Unlike
        // load, it neither fetches the list nor touches the button or shortcut.
        this.content = content
    }

    fun addToWatchlist() = changeWatchlist(add = true)

    fun removeFromWatchlist() = changeWatchlist(add = false)

    private fun changeWatchlist(add: Boolean) {
        // Before any load or loaded call there is no content, and the call does nothing.
        val c = content ?: return
        viewModelScope.launch {
            val auth = authorization() ?: return@launch
            val a = apiAppInfo
            runCatching {
                if (add) {
                    watchlistApi.addToWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, c.contentId())
                } else {
                    watchlistApi.removeFromWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, c.contentId())
                }
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // The button follows the change only once the service confirms it; add
                    // switches it to the remove look.
                    action.value = watchlistAction(add, isEnabled = true)
                    val text = if (add) R.string.epg_watchlist_added else R.string.epg_watchlist_removed
                    success.value = NotificationDisplay(resources.getString(text, c.title()), null, Sentiment.POSITIVE, NotificationDisplay.DisplayTime.SHORT)
                }
            }.onFailure { Timber.e(it, "Failed to change the watchlist") }
        }
    }

    /**
     * As LiveData, this event is handed again to any observer that starts observing later.
     */
    fun requestLogin() {
        navigation.value = NavigateEvent.ShowProfiles(false)
    }

    /**
     * isActive true means the content is on the watchlist and gives the remove label and icon;
     * false gives the add ones.
     */
    private fun watchlistAction(isActive: Boolean, isEnabled: Boolean) = ActionModel(
        if (isActive) R.string.epg_location_watchlist_remove else R.string.epg_location_watchlist,
        if (isActive) R.drawable.watchlist_remove else R.drawable.watchlist_add,
        isActive,
        isEnabled,
    )
}
