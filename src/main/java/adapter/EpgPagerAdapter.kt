package adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import adapters.EpgDayPagerAdapter
import epgmodels.DayItem

/** The tablet guide's pages: the guide's day pages, one per day. */
typealias EpgPagerAdapter = EpgDayPagerAdapter

/** The pages of the [days] the guide's view model hands on (its days, as a list of any). */
fun EpgPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, days: List<*>): EpgPagerAdapter =
    EpgDayPagerAdapter(fragmentManager, lifecycle, days.filterIsInstance<DayItem>())
