package adapters

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import epgmodels.DayItem
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgDayPageFragment

/** The pages of the guide's "all" page: one per day, each listing the selected channel's programmes. */
class EpgDayPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val days: List<DayItem>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /** The programme (location id) the pages scroll to when they show it. */
    private var selectedItemId: String? = null

    fun setSelectedItemId(id: String) {
        selectedItemId = id
    }

    override fun getItemCount(): Int = days.size

    override fun createFragment(position: Int) = EpgDayPageFragment.newInstance(days[position].date, selectedItemId)
}
