package nl.norvovo.mobile.presentation.ui.player.v2

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import chapters.Chapter
import com.google.gson.JsonParser
import help.HelpViewModel
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import testsupport.signInAsProfile

/** The mobile player screen as the program opens it: signed in, a VOD played the way the home plays a tile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayerFragmentTest : MobileScreenTest() {
    private val app = RuntimeEnvironment.getApplication() as App

    /** The profile's progress on [videoId] as the service keeps it (user/init). */
    private fun storedProgress(videoId: String): Int? {
        val token = app.appComponent().authCache().getAuthProfile()!!.authProfileGrant.accessToken
        val init = OkHttpClient().newCall(Request.Builder().url("$url/user/init").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        return JsonParser.parseString(init).asJsonObject["progress"].asJsonObject["vod"].asJsonObject[videoId]?.asJsonObject?.get("progress")?.asInt
    }

    /** M21: the home's play of a VOD opens the player, the stand-in's stream plays, and a paused position reaches the service. */
    @Test
    fun aVodPlayedFromTheHomePlaysAndItsPositionReachesTheService() {
        signInAsProfile(app.appComponent(), url, "p1")
        val (activity, navController) = launch()
        ViewModelProvider(activity)[HelpViewModel::class.java].play(PlayConfig.create("s1-season1-e2"))
        settle { navController.currentDestination?.id == nl.norvovo.mobile.presentation.R.id.playerFragment }
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        lateinit var player: PlayerFragment
        settle { (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.also { player = it }?.view != null }
        val view = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView
        settle { view.player?.source != null }

        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/vod/s1-season1-e2/manifest.mpd"))
        assertTrue(view.player!!.isPlaying)

        view.seekToChapter(Chapter(600_000L, "Hoofdstuk 2"))
        shadowOf(Looper.getMainLooper()).idle()
        // The viewer leaves the screen: it pauses and its last position goes out.
        player.onPause()
        settle { storedProgress("s1-season1-e2") == 600 }
        assertEquals(600, storedProgress("s1-season1-e2"))
    }
}
