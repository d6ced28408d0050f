package nl.norvovo.mobile.presentation.ui.epg.view.fragment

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
import server.NorvovoServer
import java.time.LocalDate
import testsupport.MobileTestRunner

/**
 * TV guide, all: the home's guide tab opens the guide on its "all" page, which shows the stand-in's channels
 * as tabs and, for today, the first channel's programmes; picking another channel shows that
 * channel's day.
 */
@RunWith(MobileTestRunner::class)
class EpgAllFragmentTest : MobileScreenTest() {
    @Test
    fun guideOpensOnAllWithTheChannelsAndTheDaysProgrammes() {
        val (activity, navController) = launchHome()
        fun layout() {
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 20000)
        }
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        settle { navController.currentDestination?.id == R.id.epgFragment && host.childFragmentManager.primaryNavigationFragment is EpgFragment }
        val guide = host.childFragmentManager.primaryNavigationFragment as EpgFragment
        fun pages() = guide.childFragmentManager.findFragmentById(R.id.epg_nav_host) as NavHostFragment
        settle { pages().childFragmentManager.primaryNavigationFragment is EpgAllFragment }
        val all = pages().childFragmentManager.primaryNavigationFragment as EpgAllFragment
        val channelTabs = all.requireView().requireViewById<TabLayout>(R.id.channels_tab_view)
        settle { channelTabs.tabCount > 0 }
        assertEquals(server.channels.map { it.title }, (0 until channelTabs.tabCount).map { channelTabs.getTabAt(it)!!.contentDescription.toString() })

        val today = LocalDate.now(server.zone)
        fun shownTitles(): List<String> {
            layout()
            val page: Fragment = all.childFragmentManager.fragments.filterIsInstance<EpgDayPageFragment>().firstOrNull { it.isResumed } ?: return emptyList()
            val list = page.requireView().requireViewById<RecyclerView>(R.id.epg_day_recycler_view)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.epg_location_title)?.text?.toString() }
        }
        fun expected(channel: NorvovoServer.Channel) = server.schedule(channel, today).map { it.video.title }
        settle { shownTitles().isNotEmpty() }
        assertEquals(expected(server.channels[0]), shownTitles())

        channelTabs.getTabAt(1)!!.select()
        settle { shownTitles() == expected(server.channels[1]) }
        assertEquals(expected(server.channels[1]), shownTitles())
    }
}
