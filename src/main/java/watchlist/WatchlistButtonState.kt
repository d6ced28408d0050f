package watchlist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import uimodel.Notification

/** The watchlist button under the player: its icon and label, whether it acts (signed in) and whether the content is on the list. */
data class WatchlistButtonState(
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    val isEnabled: Boolean,
    val isOnWatchlist: Boolean,
)

/** The outcome of a watchlist change. */
sealed class WatchlistResult {
    object Success : WatchlistResult()
    data class Failure(val notification: Notification) : WatchlistResult()
}
