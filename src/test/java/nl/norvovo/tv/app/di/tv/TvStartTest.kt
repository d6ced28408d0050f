package nl.norvovo.tv.app.di.tv

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.navigation.Navigation
import java.time.Duration
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import app.res.R
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.menu.MenuItem
import app.profile.ProfileType
import app.res.IdIds
import app.res.StringIds2
import nl.norvovo.tv.presentation.databinding.TvFragmentLinkBinding
import nl.norvovo.tv.presentation.ui.login.view.LinkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.press
import testsupport.reportScreen

/** The TV program's start from its launcher intent, and the first screens it reaches. */
@RunWith(RobolectricTestRunner::class)
class TvStartTest : TvProgramTest() {
    /** With nobody signed in the splash screen goes on to the link screen. */
    @Test
    fun nobodySignedInGoesToTheLinkScreen() {
        val activity = launch()

        idleUntil { activity.currentScreen() is LinkFragment }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is LinkFragment)
        idleUntil { TvFragmentLinkBinding.bind(activity.currentScreen()!!.requireView()).primaryButton.text.length == 8 }
        reportScreen("link (LinkFragment)", activity.currentScreen()!!.requireView())
    }

    /** Maintenance switched on at the stand-in shows its message in a dialog at start. */
    @Test
    fun maintenanceAtTheServerShowsItsMessage() {
        server.maintenanceMessage = "Onderhoud tot 06:00"

        launch()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Onderhoud tot 06:00", shadowOf(dialog).message.toString())
    }

    /** The app configuration failing at the stand-in: the splash goes on with the bundled default config, to the link screen. */
    @Test
    fun aFailedAppConfigurationStillLeavesTheSplash() {
        server.appConfigFails = true

        val activity = launch()
        idleUntil { activity.currentScreen() is LinkFragment }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is LinkFragment)
    }

    /** A newer build at the stand-in is offered at start, over the splash's art: the button the remote's focus is on stands out from the other. */
    @Test
    fun theOfferedUpdatesFocusedButtonStandsOut() {
        server.newestAppVersion = Int.MAX_VALUE

        val activity = launch()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val art = activity.findViewById<ImageView>(R.id.icon_view)!!
        assertTrue("${art.drawable} ${art.width}x${art.height}", art.drawable != null && art.width > 0 && art.height > 0)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.press(KeyEvent.KEYCODE_DPAD_DOWN)

        fun ground(button: View) = button.backgroundTintList?.getColorForState(button.drawableState, 0)
        val (focused, other) = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { dialog.getButton(it) }.partition { it.isFocused }
        assertNotEquals(ground(focused.single()), ground(other.single()))
    }

    /** A young child's profile gets only its own entries in the dashboard menu. */
    @Test
    fun aYoungChildsDashboardHasOnlyTheProfileAndLeaveEntries() {
        signInAsProfile("p2", ProfileType.CHILD_YOUNG)
        server.whatsNew.clear()
        val activity = launch()

        idleUntil { activity.currentScreen() is nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment }
        val dashboard = activity.currentScreen() as nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
        val headers = (0 until dashboard.adapter.size()).map {
            (dashboard.adapter.get(it) as androidx.leanback.widget.Row).headerItem.name
        }

        assertEquals(listOf(activity.getString(StringIds2.menuProfile), activity.getString(StringIds2.menuProfileLeave)), headers)
        // The menu opened by the remote, its leave entry focused: the entry, zoomed as the focused one, shows whole in the menu.
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_LEFT) }
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        val title = views(activity.window.decorView).filterIsInstance<TextView>().single { it.text.toString() == headers[1] }
        val entry = title.parent.parent as View
        idleUntil { entry.scaleX > 1.19f }
        assertTrue("${entry.width} x ${entry.scaleX} in ${(entry.parent as View).width}", entry.scaleX > 1.19f && entry.width * entry.scaleX <= (entry.parent as View).width &&
            (0 until title.layout.lineCount).all { title.layout.getLineWidth(it) <= title.width })
    }

    /** From the start: a signed-in adult's dashboard opens the guide entry on the stand-in's channels. */
    @Test
    fun theDashboardsGuideEntryShowsTheChannels() {
        signInAsProfile("p1", ProfileType.ADULT)
        server.whatsNew.clear()
        val activity = launch()
        idleUntil { activity.currentScreen() is nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment }
        val dashboard = activity.currentScreen() as nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
        val guideEntry = (0 until dashboard.adapter.size()).single {
            (dashboard.adapter.get(it) as androidx.leanback.widget.Row).headerItem.id == MenuItem.kidsItem.id
        }

        dashboard.setSelectedPosition(guideEntry)
        fun channels() = views(activity.window.decorView).filterIsInstance<epg.EpgChannelView>().mapNotNull { it.channel?.id }
        idleUntil { "c1" in channels() }

        assertTrue(channels().toString(), channels().containsAll(listOf("c1", "c2")))
    }

    /** A watch-next card opened from the launcher while the program is not running starts it on the card's video. */
    @Test
    fun aWatchNextCardStartsTheProgramOnItsVideo() {
        signInAsProfile("p1", ProfileType.ADULT)
        server.whatsNew.clear()
        val card = Intent(Intent.ACTION_VIEW, Uri.parse("exampletv://watchnext/s1-season1-e2")).addCategory(Intent.CATEGORY_BROWSABLE)
        val answering = app.packageManager.resolveActivity(card, 0)!!.activityInfo.name
        assertEquals(InjectActivity::class.java.name, answering)

        val activity = Robolectric.buildActivity(InjectActivity::class.java, card.setClassName(app, answering)).setup().get()
        // The view model hands the command on 100 ms later.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.currentScreen() is nl.norvovo.tv.presentation.ui.player.PlayerFragment }

        val navController = Navigation.findNavController(activity, IdIds.nav_host_fragment)
        assertEquals(R.id.player_fragment, navController.currentDestination?.id)
        assertEquals("s1-season1-e2", (navController.currentBackStackEntry!!.arguments!!.get("playConfig") as PlayConfig).contentId)
    }

    /** A watch-next card's intent handed to the running program opens the player on that content. */
    @Test
    fun aWatchNextDeepLinkOpensThePlayer() {
        signInAsProfile("p1", ProfileType.ADULT)
        server.whatsNew.clear()
        val controller = Robolectric.buildActivity(InjectActivity::class.java, app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)).setup()
        val activity = controller.get()
        idleUntil { activity.currentScreen() is nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("norvovo://watchnext/program/v1")))
        // The view model hands the command on 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val navController = Navigation.findNavController(activity, IdIds.nav_host_fragment)
        idleUntil { activity.currentScreen() is nl.norvovo.tv.presentation.ui.player.PlayerFragment }

        assertEquals(R.id.player_fragment, navController.currentDestination?.id)
        assertEquals("v1", (navController.currentBackStackEntry!!.arguments!!.get("playConfig") as PlayConfig).contentId)
    }
}
