package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import java.time.Duration
import java.time.LocalDate
import testsupport.MobileTestRunner

/**
 * TV guide, all: the home's guide tab opens the guide on its "all" page, which shows the stand-in's channels
 * as tabs and, for today, the first channel's programmes; picking another channel shows that
 * channel's day.
 */
@RunWith(MobileTestRunner::class)
class EpgAllFragmentTest : MobileScreenTest() {
    /** Starts the program to its home and opens the guide tab, on its "all" page. */
    private fun openAll(): EpgAllFragment {
        val (activity, navController) = launchHome()
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        settle { navController.currentDestination?.id == R.id.epgFragment && host.childFragmentManager.primaryNavigationFragment is EpgFragment }
        val guide = host.childFragmentManager.primaryNavigationFragment as EpgFragment
        fun pages() = guide.childFragmentManager.findFragmentById(R.id.epg_nav_host) as NavHostFragment
        settle { pages().childFragmentManager.primaryNavigationFragment is EpgAllFragment }
        return pages().childFragmentManager.primaryNavigationFragment as EpgAllFragment
    }

    /** The programme titles of the day page that [all] shows, laid out. */
    private fun shownTitles(all: EpgAllFragment): List<String> {
        // At the window's width: the day pages' pager keeps its place in pixels.
        val root = all.requireActivity().window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, 20000)
        val page: Fragment = all.childFragmentManager.fragments.filterIsInstance<EpgDayPageFragment>().firstOrNull { it.isResumed } ?: return emptyList()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.epg_day_recycler_view)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.epg_location_title)?.text?.toString() }
    }

    @Test
    fun guideOpensOnAllWithTheChannelsAndTheDaysProgrammes() {
        val all = openAll()
        val channelTabs = all.requireView().requireViewById<TabLayout>(R.id.channels_tab_view)
        settle { channelTabs.tabCount > 0 }
        assertEquals(server.channels.map { it.title }, (0 until channelTabs.tabCount).map { channelTabs.getTabAt(it)!!.contentDescription.toString() })

        val today = LocalDate.now(server.zone)
        fun shownTitles() = shownTitles(all)
        fun expected(channel: NorvovoServer.Channel) = server.schedule(channel, today).map { it.video.title }
        settle { shownTitles().isNotEmpty() }
        assertEquals(expected(server.channels[0]), shownTitles())

        channelTabs.getTabAt(1)!!.select()
        settle { shownTitles() == expected(server.channels[1]) }
        assertEquals(expected(server.channels[1]), shownTitles())
    }

    /** A tap on the next day's tab shows that day, and its tab stays chosen. */
    @Test
    fun aTapOnTheNextDaysTabShowsThatDay() {
        val all = openAll()
        val dayTabs = all.requireView().requireViewById<TabLayout>(R.id.day_tab_view)
        val today = LocalDate.now(server.zone)
        fun expected(day: LocalDate) = server.schedule(server.channels[0], day).map { it.video.title }
        settle { dayTabs.selectedTabPosition >= 0 && shownTitles(all) == expected(today) }

        val tomorrow = dayTabs.selectedTabPosition + 1
        dayTabs.getTabAt(tomorrow)!!.view.performClick()
        settle { shownTitles(all) == expected(today.plusDays(1)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(tomorrow, dayTabs.selectedTabPosition)
        assertEquals(expected(today.plusDays(1)), shownTitles(all))
    }
}
