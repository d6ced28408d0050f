package epg

import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItem
import app.ui2.EpgAdapter
import app.ui2.TabAdapter
import nl.norvovo.tv.app.di.tv.TvProgramTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.guideProgrammes
import testsupport.openOnAirProgramme

/**
 * The programme guide, the dashboard's guide entry of the program started from its launcher: the day tabs of
 * the configured range with today chosen, a page per channel with its programmes, each showing its time and
 * title, and choosing the programme on air opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class EpgFragmentTest : TvProgramTest() {
    @Test
    fun theGuideShowsTheDayTabsAndOpensTheProgrammeOnAir() {
        val activity = startOnTheDashboard()
        activity.openMenu(MenuItem.kidsItem)
        fun days() = views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is TabAdapter }?.adapter as? TabAdapter
        idleUntil { days()?.getItems()?.isNotEmpty() == true }
        assertEquals(15, days()!!.getItems().size)
        assertEquals(7, days()!!.getItems().indexOfFirst { it.isSelected })

        val (page) = activity.guideProgrammes()
        val rows = (0 until page.binding.recycler.childCount).map { page.binding.recycler.getChildViewHolder(page.binding.recycler.getChildAt(it)) }
        val programmes = rows.filterIsInstance<EpgAdapter.TitleHolder>().map { it.binding }
        assertTrue(rows.toString(), programmes.isNotEmpty())
        programmes.forEach { assertTrue(it.titleText.isShown && it.titleText.text.isNotEmpty() && it.subtitleText.isShown && it.subtitleText.text.isNotEmpty()) }

        val (detail) = activity.openOnAirProgramme()
        assertNotNull(detail.requireArguments().get("epgDetail"))
    }
}
