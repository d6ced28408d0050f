/*
 * Opens the mobile activity with share links and checks where navigation lands, both for a link in
 * the launch intent and for links handed to a running activity through newIntent. Each test signs
 * in a profile, builds the activity from its manifest entry, then calls settle, which keeps
 * checking a condition on the nav graph or views until it holds, before asserting. The guide test
 * also measures and lays out the window at 1080 by 1920 on every check, so its recycler view has
 * child rows whose titles can be read.
 */
package baseui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgAllFragment
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgDayPageFragment
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.MobileTestRunner
import testsupport.signInAsProfile

/**
 * Issue 10: a link to the program's own pages (the share links) opens its screen from the mobile start:
 * opened with a video's link the program passes its splash and plays that video; a series' link handed to the
 * running program opens the series' detail; a guide programme's link opens the guide on that programme.
 */
@RunWith(MobileTestRunner::class)
class BaseActivityTest : MobileScreenTest() {
    /**
     * Used only to reach the app component for signing in.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Wraps a path such as "video/s1-season1-e2" in a VIEW intent for the site's host.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/$path"))

    @Test
    fun aVideoLinkTheProgramIsOpenedWithPlaysTheVideoAfterTheSplash() {
        signInAsProfile(app.appComponent(), url, "p1")
        // The link is in the launch intent, so the activity handles it on creation and not through
        // newIntent.
        val controller = manifestActivity(link("video/s1-season1-e2"))
        val activity = controller.setup().get()
        // The nav host sits in android.R.id.content.
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        // The primary navigation fragment is the current destination's fragment; the safe cast
        // yields null while another screen shows.
        fun player() = host.childFragmentManager.primaryNavigationFragment as? nl.norvovo.mobile.presentation.ui.player.v2.PlayerFragment
        // Each step may still be null, so the wait ends only once the player exists and has a
        // source.
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source } != null }

        // The splash ran first (the player stands on the screen it let the program into).
        assertTrue(host.navController.previousBackStackEntry!!.destination.id != R.id.splashFragment)
        // The !! chain holds because the settle above waited for this source.
        val source = FragmentPlayerV2Binding.bind(player()!!.requireView()).playerUiView.player!!.source!!
        // The URL is the failure message, so a mismatch shows the actual URL.
        assertTrue(source.config.url, source.config.url.endsWith("/vod/s1-season1-e2/manifest.mpd"))
    }

    @Test
    fun aSeriesLinkHandedToTheRunningProgramOpensTheSeriesDetail() {
        signInAsProfile(app.appComponent(), url, "p1")
        // Launched without a link, so it starts normally.
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController
        // Waits past the splash, so the later intent reaches a running screen.
        settle { navController.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        val series = server.series.first()

        // newIntent delivers the link to the activity that is already running.
        controller.newIntent(link("series/${series.id}"))
        // Waits both for the destination and for the content view to be visible, so the title is
        // read only after the content shows.
        settle { navController.currentDestination?.id == R.id.seriesDetailFragment && activity.findViewById<View>(R.id.content)?.visibility == View.VISIBLE }

        assertEquals(series.title, activity.requireViewById<TextView>(R.id.info_title).text.toString())
    }

    @Test
    fun aGuideLinkOpensTheGuideScrolledToItsProgramme() {
        signInAsProfile(app.appComponent(), url, "p1")
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        settle { host.navController.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        // The day's last programme on the first channel: far below the top of its day's list.
        val programme = server.schedule(server.channels.first(), java.time.LocalDate.now(server.zone)).last()
        // Channel id, a dash, then the start as yyyy-MM-dd'T'HH:mm:ss.
        val location = "${programme.channel.id}-${java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(programme.startAt)}"

        controller.newIntent(link("gids/$location"))
        // Walks the nested hosts: main nav host, guide fragment, its epg nav host, the all-days
        // fragment, the resumed day page, then the recycler. It returns null at any missing step,
        // so settle keeps waiting.
        fun list(): RecyclerView? {
            activity.window.decorView.apply {
                // Measuring and laying out the whole window on each call makes the recycler attach
                // rows without a real screen.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            val guide = host.childFragmentManager.primaryNavigationFragment as? EpgFragment ?: return null
            val pages = guide.childFragmentManager.findFragmentById(R.id.epg_nav_host) as? NavHostFragment ?: return null
            val all = pages.childFragmentManager.primaryNavigationFragment as? EpgAllFragment ?: return null
            // Several day pages can exist; only the resumed one is on screen.
            val day = all.childFragmentManager.fragments.filterIsInstance<EpgDayPageFragment>().firstOrNull { it.isResumed } ?: return null
            return day.view?.findViewById(R.id.epg_day_recycler_view)
        }
        // Reads the titles of attached rows only, so a title counts only once its row is laid out.
        // Returns an empty list while there is no recycler.
        fun shownTitles() = list()?.let { l -> (0 until l.childCount).mapNotNull { l.getChildAt(it).findViewById<TextView>(R.id.epg_location_title)?.text?.toString() } }.orEmpty()
        // A first visible position above 0 means the list scrolled away from its top to reach the
        // programme.
        settle { programme.video.title in shownTitles() && (list()?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0 }

        assertEquals(R.id.epgFragment, host.navController.currentDestination?.id)
        assertTrue(shownTitles().toString(), programme.video.title in shownTitles())
        assertTrue((list()!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
    }
}
