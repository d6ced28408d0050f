package epg

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.auth3.AuthCache
import app.di7.AppComponent
import app.epg.EpgChannelsViewModel
import app.epg.TvGuideGraph
import app.epg.mapper.EpgNoteMapper
import app.epg.model.EpgItem
import app.navigation.NavigationCommand
import app.ui2.EpgAdapter
import app.ui2.TabAdapter
import component.BroomComponent
import component.ComponentHolder
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.NorvovoServer
import ui.start.NavigationViewModel
import testsupport.signInAsProfile
import testsupport.idleUntil

/**
 * Programme guide screen in its activity on the TV graph, signed in at the server
 * stand-in: the day tabs of the configured range, a page per channel with its programmes, and
 * choosing the programme on air opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class EpgFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val app: AppComponent = (RuntimeEnvironment.getApplication() as App).appComponent
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val tv = TvComponents.createFactory().create(app, activity)
    private val guide = TvGuideGraph(app, TvAuthGraph(app))
    private val navigation = NavigationViewModel()
    private val component = object : BroomComponent by tv {
        override fun epgChannelsViewModel(): EpgChannelsViewModel = guide.epgChannelsViewModel()
        override fun epgNoteMapper(): EpgNoteMapper = guide.epgNoteMapper()
        override fun authCache(): AuthCache = app.authCache()
        override fun navigationViewModel(): NavigationViewModel = navigation
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun theGuideShowsTodaysProgrammesPerChannelAndOpensTheOneOnAir() {
        signInAsProfile(app, url, "p1")
        val opened = mutableListOf<NavigationCommand?>()
        navigation.secondaryEvents.observeForever { opened += it }
        ComponentHolder.initialize(component)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EpgFragment()).commitNow()

        val days = views<androidx.recyclerview.widget.RecyclerView>().first { it.adapter is TabAdapter }.adapter as TabAdapter
        idleUntil { days.getItems().isNotEmpty() }
        assertEquals(15, days.getItems().size)
        assertEquals(7, days.getItems().indexOfFirst { it.isSelected })

        // From midnight to six the programme on air still belongs to yesterday's broadcast day (six to six).
        if (java.time.LocalTime.now(java.time.ZoneId.of("Europe/Amsterdam")).hour < 6) {
            val tabs = views<androidx.recyclerview.widget.RecyclerView>().first { it.adapter === days }
            tabs.scrollToPosition(6)
            idleUntil { tabs.findViewHolderForAdapterPosition(6) != null }
            tabs.findViewHolderForAdapterPosition(6)!!.itemView.apply { requestFocus(); performClick() }
            idleUntil { days.getItems()[6].isSelected }
        }
        fun page() = views<EpgChannelView>().firstOrNull { it.channel?.id == "c1" }
        fun programmes() = page()?.binding?.recycler?.adapter as? EpgAdapter
        idleUntil { (programmes()?.itemCount ?: 0) > 0 }
        val onAir = (0 until programmes()!!.itemCount).first { programmes()!!.getItem(it) is EpgItem.LiveWithCoverItem }
        idleUntil { page()!!.binding.recycler.findViewHolderForAdapterPosition(onAir) != null }

        page()!!.binding.recycler.findViewHolderForAdapterPosition(onAir)!!.itemView.performClick()
        idleUntil { opened.isNotEmpty() }

        assertNotNull((opened.single() as NavigationCommand.NavigateDetailFragment).epgDetail)
    }

    private inline fun <reified T : View> views(): List<T> = all(activity.findViewById<View>(android.R.id.content)!!).filterIsInstance<T>()

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

}
