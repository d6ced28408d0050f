/*
 * Defines menu entries that pair a string resource id with a lambda that builds that entry's
 * Fragment, and holds six predefined entries.
 */
package app.menu

import androidx.fragment.app.Fragment
import app.res.StringIds2
import epg.EpgFragment
import lansarix.HomeDynamicFragment
import app.settings2.ProfileFragment
import nl.norvovo.tv.presentation.ui.series.SeriesFragment
import nl.norvovo.tv.presentation.ui.watchlist.WatchlistFragment
import nl.norvovo.tv.presentation.ui.profile.profiles.kid.ProfileLeaveFragment

/**
 * When id is omitted, it takes the next value of the shared nextId counter. The companion's six
 * items are created first, in declaration order, so they get ids 0 through 5.
 */
data class MenuItem(
    val name: Int,
    val id: Long = nextId++,
    val creator: () -> Fragment,
) {
    companion object {
        private var nextId = 0L

        val profileItem = MenuItem(StringIds2.menuProfile, creator = { ProfileFragment() })
        val homeItem = MenuItem(StringIds2.menuHome, creator = { HomeDynamicFragment() })
        val watchlistItem = MenuItem(StringIds2.menuWatchlist, creator = { WatchlistFragment() })
        val seriesItem = MenuItem(StringIds2.menuSeries, creator = { SeriesFragment() })
        val kidsItem = MenuItem(StringIds2.menuKids, creator = { EpgFragment() })
        val profileLeaveItem = MenuItem(StringIds2.menuProfileLeave, creator = { ProfileLeaveFragment() })
    }
}
