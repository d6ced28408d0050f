/*
 * Robolectric tests that check the first-use tooltips of the TV guide and of TV mode against a
 * local test server. Each test instance starts the server and publishes its URL in the
 * "norvovo.api" system property. It then builds the TV components and the guide graph over the
 * real app component, and signs in a profile with signInAsProfile. The guide test installs a
 * merged component, adds an EpgFragment and reports the side menu closed before it reads the
 * tooltip view. The session test drives the tooltip view model directly and records every value
 * its two LiveData emit. tearDown stops the server and clears the property.
 */
package app.tvmode

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.auth3.AuthCache
import app.di7.AppComponent
import app.epg.EpgChannelsViewModel
import app.epg.TvGuideGraph
import app.epg.mapper.EpgNoteMapper
import app.player5.StreamType
import app.profile.ProfileType
import app.search.model.ProfileSettingRequest
import auth2.AuthProfile
import component.BroomComponent
import component.ComponentHolder
import epg.EpgFragment
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R
import server.NorvovoServer
import testsupport.signInAsProfile
import ui.start.StartViewModel
import testsupport.idleUntil

/**
 * First-use tooltips on the TV guide, the graph's tooltip view model over the stored
 * per-profile flags: with the side menu closed an adult profile sees the guide's tooltip once, and
 * clicking it stores it as shown; a kids profile sees none.
 */
@RunWith(RobolectricTestRunner::class)
class TvModeTooltipViewModelTest {
    /**
     * The server starts while the test instance is being built, so a fresh server runs for every
     * test method.
     */
    private val server = NorvovoServer()
    /**
     * Fields initialize top to bottom, so the property holds the server's URL before the component
     * and graphs below are created.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val app: AppComponent = (RuntimeEnvironment.getApplication() as App).appComponent
    /**
     * A var, because the first test swaps in a fresh activity for the kids profile, and
     * openGuideWithMenuClosed reads this field when it adds the fragment.
     */
    private var activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val tv = TvComponents.createFactory().create(app, activity)
    private val guide = TvGuideGraph(app, TvAuthGraph(app))
    /**
     * Delegates everything to the TV component except the guide's channel view model and note
     * mapper, which come from the guide graph, and the auth cache, which comes from the app
     * component, so the fragment sees the same auth state that the tests rewrite.
     */
    private val component = object : BroomComponent by tv {
        override fun epgChannelsViewModel(): EpgChannelsViewModel = guide.epgChannelsViewModel()
        override fun epgNoteMapper(): EpgNoteMapper = guide.epgNoteMapper()
        override fun authCache(): AuthCache = app.authCache()
    }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property leaves nothing behind for the next test
        // instance, which starts its own server.
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun anAdultProfileSeesTheGuideTooltipOnceAndAKidsProfileNone() {
        signInAsProfile(app, url, "p1")
        val tooltip = openGuideWithMenuClosed()
        // The tooltip appears asynchronously, so the test polls until it becomes visible before
        // reading its text.
        idleUntil { tooltip.visibility == View.VISIBLE }
        val text = tooltip.findViewById<android.widget.TextView>(R.id.button_card_title)!!.text.toString()
        assertEquals(activity.getString(R.string.epg_screen_tooltip_text), text)

        tooltip.findViewById<View>(R.id.button_card_button)!!.performClick()
        // The click stores the flag asynchronously, so the test waits until the repository reports
        // the tooltip shown for p1 under VOD_REPLACE, and only then checks that the view has gone.
        idleUntil { runBlocking { app.preferencesRepository().isTooltipShown("p1", ProfileSettingRequest.VOD_REPLACE) } }
        assertEquals(View.GONE, tooltip.visibility)

        // The kids profile of the same account, in a new activity: no tooltip, nothing stored.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        signInAsProfile(app, url, "p2")
        val kids = app.authCache().getAuthState() as AuthProfile
        // Rewrites the cached auth state with the same profile typed CHILD_YOUNG, so the guide
        // opened next sees a kids profile.
        app.authCache().store(kids.copy(profile = kids.profile.copy(type = ProfileType.CHILD_YOUNG)))
        val kidsTooltip = openGuideWithMenuClosed()
        // There is no event to wait for, so the main looper is idled 50 times with 10 ms pauses,
        // about half a second, to give any tooltip a chance to appear before asserting it stayed
        // GONE.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(View.GONE, kidsTooltip.visibility)
        assertFalse(runBlocking { app.preferencesRepository().isTooltipShown("p2", ProfileSettingRequest.VOD_REPLACE) })
    }

    @Test
    fun theTvModeTooltipComesOnTheThirdSessionThatPlaysTheSameChannelLive() {
        signInAsProfile(app, url, "p1")
        val tooltips = tv.tvModeTooltipViewModel()
        val hidden = mutableListOf<Boolean>()
        tooltips.tooltipHidden.observeForever { hidden += it }
        val tvMode = mutableListOf<Boolean>()
        tooltips.tvModeTooltip.observeForever { tvMode += it }
        // Each session first marks the app active, after a short sleep so successive timestamps
        // differ. It then reports the same live channel "npo1" and waits until tooltipHidden has
        // emitted one more value, so the list grows by exactly one each round.
        repeat(3) { session ->
            Thread.sleep(5)
            app.preferencesRepository().updateLastActive()
            tooltips.updateContentTooltips(false, StreamType.LIVE, "npo1", false, false)
            idleUntil { hidden.size == session + 1 }
        }
        // The first two sessions emit false and the third emits true, while tvModeTooltip emitted
        // a single false across all three.
        assertEquals(listOf(false, false, true), hidden)
        assertEquals(listOf(false), tvMode)
    }

    /** The guide in its activity; the dashboard reports its side menu closed, as when the user moves into the guide. */
    private fun openGuideWithMenuClosed(): TvTooltipView {
        // The component must be installed before the fragment is added, so the fragment takes its
        // dependencies from the merged component.
        ComponentHolder.initialize(component)
        // commitNow runs the transaction synchronously, so the fragment's views exist when they
        // are searched below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EpgFragment()).commitNow()
        // StartViewModel is scoped to the activity, so the fragment shares this instance, and
        // setHeadersShown(false) is the closed side menu the tooltip waits for.
        ViewModelProvider(activity)[StartViewModel::class.java].setHeadersShown(false)
        // single() fails the test if the guide shows no tooltip view or more than one.
        return views<TvTooltipView>().single()
    }

    private inline fun <reified T : View> views(): List<T> = all(activity.findViewById<View>(android.R.id.content)!!).filterIsInstance<T>()

    /**
     * A depth-first walk that lists each view before its children, recursing only into ViewGroups.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

}
