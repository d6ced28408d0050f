package nl.norvovo.tv.presentation.ui.player

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.lifecycle.ViewModelProvider
import app.chapter.Chapter
import app.navigation.NavigationCommand
import app.res.IdIds
import com.google.gson.JsonParser
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.presentation.databinding.TvFragmentPlayerBinding
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import nl.norvovo.tv.presentation.ui.detail.DetailOverviewFragment
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.signInAsProfile
import ui.start.NavigationViewModel

/**
 * The TV player screen as the program opens it: from the start, signed in, a video's detail and its
 * play action, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun InjectActivity.currentScreen(): Fragment? =
        supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Signed in, the dashboard up, then the detail of [contentId] as a tile opens it, and its play action. */
    private fun openFromDetail(contentId: String): Pair<ActivityController<InjectActivity>, PlayerFragment> {
        signInAsProfile(app.appComponent, url, "p1")
        server.whatsNew.clear()
        val controller = Robolectric.buildActivity(InjectActivity::class.java, app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)).setup()
        val activity = controller.get()
        idleUntil { activity.currentScreen() is DashboardFragment }

        ViewModelProvider(activity)[NavigationViewModel::class.java]
            .postSecondaryEvent(NavigationCommand.NavigateDetailFragment(PlayConfig.create(contentId)))
        idleUntil { activity.currentScreen() is DetailFragment }
        val detail = activity.currentScreen() as DetailFragment
        fun overview() = detail.childFragmentManager.fragments.filterIsInstance<DetailOverviewFragment>().singleOrNull()
        fun actions() = ((overview()?.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow)
            ?.actionsAdapter?.let { a -> (0 until a.size()).map { a.get(it) } }.orEmpty()
        idleUntil { DetailButtonState.PrimaryState in actions() }
        overview()!!.onItemViewClickedListener.onItemClicked(null, DetailButtonState.PrimaryState, null, null)

        idleUntil { activity.currentScreen() is PlayerFragment }
        return controller to activity.currentScreen() as PlayerFragment
    }

    /** The profile's progress on [videoId] as the service keeps it (user/init). */
    private fun storedProgress(videoId: String): Int? {
        val token = app.appComponent.authCache().getAuthProfile()!!.authProfileGrant.accessToken
        val init = OkHttpClient().newCall(Request.Builder().url("$url/user/init").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        return JsonParser.parseString(init).asJsonObject["progress"].asJsonObject["vod"].asJsonObject[videoId]?.asJsonObject?.get("progress")?.asInt
    }

    /** T23: the video's stream plays on the stand-in player with its title, and a paused position reaches the service. */
    @Test
    fun aVideoOpenedFromItsDetailPlaysAndItsPositionReachesTheService() {
        val (controller, player) = openFromDetail("s1-season1-e2")
        val activity = controller.get()
        val view = TvFragmentPlayerBinding.bind(player.requireView()).playerUiView
        idleUntil { view.player?.source != null && view.contentTitle?.isNotEmpty() == true }

        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/vod/s1-season1-e2/manifest.mpd"))
        assertTrue(view.player!!.isPlaying)
        assertEquals("Het Polderhuis", view.contentTitle)

        // Pause on the remote, then a jump to 10 minutes.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.player!!.isPlaying)
        view.seekToChapter(Chapter(600_000L, "Hoofdstuk 2"))
        shadowOf(Looper.getMainLooper()).idle()
        // The viewer leaves the program (home key): the screen stops and its last position goes out.
        controller.pause().stop()
        idleUntil { storedProgress("s1-season1-e2") == 600 }
        assertEquals(600, storedProgress("s1-season1-e2"))
    }

    /** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
