package epg

import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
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
import org.robolectric.annotation.Config
import testsupport.guideProgrammes
import testsupport.openOnAirProgramme
import testsupport.press

/**
 * The programme guide, the dashboard's guide entry of the program started from its launcher: the day tabs of
 * the configured range with today chosen, a page per channel with its programmes, each showing its time and
 * title, the remote's place among the days and the programmes shown, and choosing the programme on air opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class EpgFragmentTest : TvProgramTest() {
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun theGuideShowsTheDayTabsAndOpensTheProgrammeOnAir() {
        val activity = startOnTheDashboard()
        activity.openMenu(MenuItem.kidsItem)
        fun days() = views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is TabAdapter }?.adapter as? TabAdapter
        idleUntil { days()?.getItems()?.isNotEmpty() == true }
        assertEquals(15, days()!!.getItems().size)
        assertEquals(7, days()!!.getItems().indexOfFirst { it.isSelected })

        // From the remote: back from the programmes to the days (on today, the chosen day), to the day before and down to
        // a programme. The focused tab, the chosen day and the focused programme each look apart from the rest.
        fun look(view: View) = view.background?.current.let { it?.javaClass to (it as? GradientDrawable)?.color?.defaultColor }
        fun others(view: View) = (view.parent as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt) } - view
        idleUntil { views(activity.window.decorView).filterIsInstance<EpgChannelView>().any { it.binding.recycler.isShown && it.hasFocus() } }
        listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT).forEach(activity::press)
        val focusedDay = activity.window.decorView.findFocus()!!
        val chosenDay = others(focusedDay).single { it.isActivated }
        assertTrue(others(chosenDay).none { look(it) == look(chosenDay) } && (others(focusedDay) - chosenDay).none { look(it) == look(focusedDay) })
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        val programme = activity.window.decorView.findFocus()!!
        assertTrue(others(programme).none { look(it) == look(programme) } && others(chosenDay).none { look(it) == look(chosenDay) })
        // The strip ends where the channel pages end.
        fun end(view: View) = IntArray(2).also(view::getLocationOnScreen)[0] + view.width
        assertEquals(end(views(activity.window.decorView).single { it is ViewPager }), end(chosenDay.parent as View))

        val (page) = activity.guideProgrammes()
        val rows = (0 until page.binding.recycler.childCount).map { page.binding.recycler.getChildViewHolder(page.binding.recycler.getChildAt(it)) }
        val programmes = rows.filterIsInstance<EpgAdapter.TitleHolder>().map { it.binding }
        assertTrue(rows.toString(), programmes.isNotEmpty())
        programmes.forEach { assertTrue(it.titleText.isShown && it.titleText.text.isNotEmpty() && it.subtitleText.isShown && it.subtitleText.text.isNotEmpty()) }

        val (detail) = activity.openOnAirProgramme()
        assertNotNull(detail.requireArguments().get("epgDetail"))
    }
}
