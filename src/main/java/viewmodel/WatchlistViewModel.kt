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

    private val success = MutableLiveData<NotificationDisplay?>()

    val successes: LiveData<NotificationDisplay?> = success

    fun toggleWatchlist(click: EpgWatchlistClick) {
        viewModelScope.launch {
            val auth = authorization() ?: return@launch
            val a = apiAppInfo
            runCatching {
                if (click.isOnWatchlist) {
                    watchlistApi.removeFromWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, click.contentId)
                } else {
                    watchlistApi.addToWatchlist(auth, a.appName, a.appVersion, a.brand, a.model, a.osVersion, a.deviceCapabilities, click.contentId)
                }
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    val text = if (click.isOnWatchlist) R.string.epg_watchlist_removed else R.string.epg_watchlist_added
                    success.value = NotificationDisplay(resources.getString(text, click.title), null, Sentiment.POSITIVE, NotificationDisplay.DisplayTime.SHORT)
                }
            }.onFailure { Timber.e(it, "Failed to change the watchlist") }
        }
    }
}
