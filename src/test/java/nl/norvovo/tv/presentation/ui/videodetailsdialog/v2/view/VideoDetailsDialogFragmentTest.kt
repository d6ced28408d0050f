package nl.norvovo.tv.presentation.ui.videodetailsdialog.v2.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.res.MainDirections
import app.ui.player.PlayerFragmentDirections
import auth2.AuthCustomerGrant
import auth2.Credentials
import app.auth4.AuthChain
import component.ComponentHolder
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Result
import server.NorvovoServer
import testsupport.idleUntil

/**
 * The video details dialog opened from the player by its action, on the TV graph as App builds it:
 * it shows the playing episode's series title, episode title and description from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VideoDetailsDialogFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("video-details-dialog-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    @Test
    fun theDialogShowsThePlayingEpisodesDetails() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, grant))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        val config = PlayConfig.createForContent("s1-season1-e2")
        navController.navigate(MainDirections.playerAction(config, false))
        val directions = PlayerFragmentDirections.actionToVideoDetails(config)
        navController.navigate(directions)
        assertEquals(R.id.video_details_dialog_fragment, navController.currentDestination?.id)

        val dialog = VideoDetailsDialogFragment().apply { arguments = directions.arguments }
        dialog.showNow(activity.supportFragmentManager, "video details")
        fun text(id: Int) = dialog.requireView().findViewById<TextView>(id)!!.text.toString()
        idleUntil { dialog.requireView().findViewById<View>(R.id.loading_spinner)!!.visibility == View.GONE }

        assertEquals("Het Polderhuis", text(R.id.rating_text))
        assertEquals("Het Polderhuis, aflevering 2", text(R.id.cast_text))
        assertEquals("Het Polderhuis: drama in 3 seizoen(en). Aflevering 2.", text(R.id.description_text))
    }

}
