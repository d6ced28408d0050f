package app.tour

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import nl.norvovo.tv.presentation.ui.tour.page.TourPageFragment

/** The tour's pager: one [TourPageFragment] a page; the last one knows it ends the tour. */
class TourPagerAdapter(
    fragmentManager: FragmentManager,
    private val pages: List<TourPage>,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = TourPageFragment.newInstance(pages[position], position == pages.lastIndex)

    override fun getCount(): Int = pages.size
}
