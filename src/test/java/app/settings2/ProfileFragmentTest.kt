package app.settings2

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.menu.MenuItem
import app.res.StringIds
import app.res.StringIds2
import app.search.model.ProfileSettingKey
import app.ui.rows.CaptionView
import app.ui.rows.ToggleRowView
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.databinding.TvFragmentProfilesBinding
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.placement.v1.handler.outage.view.OutageView
import nl.norvovo.tv.presentation.ui.profile.profiles.clickProfile
import nl.norvovo.tv.presentation.ui.login.view.LinkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import ui.binding.RetryButtonTextBinding
import ui.binding.CardItemBinding
import ui.binding.PanelButtonsBinding
import testsupport.press

/**
 * The TV settings menu (ProfileFragment), the dashboard's profile entry of the program started from
 * its launcher: the focused row stands out; DOWN reaches each row; a switch is stored for the signed-in profile only; a confirmed log out clears the
 * session and the program starts over on its link screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : TvProgramTest() {

    @Test
    fun aSwitchIsStoredForTheSignedInProfile() {
        val activity = showSettings()
        // The D-pad moves from the first row to the one below; a row shows its title whole.
        idleUntil { activity.settingsRow(activity.getString(StringIds2.j0)) != null }
        val first = activity.settingsRow(activity.getString(StringIds2.j0))!!
        assertTrue(first.focusSearch(View.FOCUS_DOWN).let { it is ToggleRowView && it.top >= first.bottom })
        // The row the remote's focus is on (the profile's, then the first switch's) stands out from the others.
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        val rows = views(activity.window.decorView).filterIsInstance<ToggleRowView>()
        fun colour(row: View) = (row.background.current as GradientDrawable).color!!.defaultColor
        assertNotEquals(colour(rows.single { it.isFocused }), colour(rows.first { !it.isFocused }))
        val title = activity.getString(StringIds2.z0)
        idleUntil { activity.settingsRow(title) != null }
        val text = CardItemBinding.bind(activity.settingsRow(title)!!).titleText
        assertTrue("${text.height} < ${text.lineHeight}", text.height >= text.lineHeight)

        activity.settingsRow(title)!!.performClick()
        idleUntil { activity.settingsRow(title)?.getToggleMode() == true }

        assertTrue(activity.settingsRow(title)!!.getToggleMode())
        assertTrue(runBlocking { app.appComponent.preferencesRepository().getSwitchSetting("p1", ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT) })
        assertFalse(runBlocking { app.appComponent.preferencesRepository().getSwitchSetting("p2", ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT) })
    }

    @Test
    fun eachDownReachesTheNextRowUpToTheTvModeRow() {
        val activity = showSettings()
        val tvMode = activity.getString(StringIds2.q0)
        fun focused() = activity.window.decorView.findFocus()
        idleUntil { views(activity.window.decorView).any { it is ToggleRowView } }
        // Each DOWN moves the focus on by a row, past the screen's edge too, to the TV mode's, which the list scrolls to show whole.
        repeat(12) {
            if (focused()?.contentDescription?.startsWith(tvMode) == true) return@repeat
            val before = focused()
            activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
            assertNotEquals(before, focused())
        }
        val row = focused()!!
        idleUntil { row.bounds().height() == row.height }

        assertTrue(row.contentDescription.toString(), row.contentDescription.startsWith(tvMode))
        assertEquals(row.height, row.bounds().height())
        // DOWN past it scrolls to the list's end: the version text shows whole, clear of the screen's bottom edge.
        repeat(3) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        val version = views(activity.window.decorView).filterIsInstance<CaptionView>().last().bounds()
        assertTrue("$version", version.height() > 0 && activity.window.decorView.height - version.bottom >= 27 * activity.resources.displayMetrics.density)
    }

    @Test
    fun aConfirmedLogOutClearsTheSessionAndShowsTheLinkScreen() {
        val activity = showSettings()
        val title = activity.getString(StringIds2.A0)
        idleUntil { activity.settingsRow(title) != null }

        activity.settingsRow(title)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.currentScreen() is LinkFragment }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is LinkFragment)
        assertNull(app.appComponent.authCache().getAuthState())
        assertNull(runBlocking { app.appComponent.preferencesRepository().getRefreshToken() })
    }

    /**
     * A profile gone at the service when it is chosen: "Continue" on the profiles' error opens the dashboard with no
     * profile, whose settings show the outage row, and an inactive row's notification; each shows only its own words.
     */
    @Test
    fun theOutageRowAndTheNotificationShowOnlyTheirOwnWords() {
        val activity = launchOnTheProfiles()
        server.profiles.removeIf { it.id == "p2" }
        activity.clickProfile(1)
        val profiles = TvFragmentProfilesBinding.bind(activity.currentScreen()!!.requireView())
        idleUntil { profiles.profilesContinueErrorView.isShown }
        PanelButtonsBinding.bind(profiles.profilesContinueErrorView).primaryButton.performClick()
        idleUntil { activity.currentScreen() is DashboardFragment }
        activity.openMenu(MenuItem.profileItem)
        fun outage() = views(activity.window.decorView).filterIsInstance<OutageView>().firstOrNull()
        idleUntil { outage()?.isShown == true }

        val outageTexts = shownTexts(outage()!!)
        // The title stands clear of the Retry button.
        val row = RetryButtonTextBinding.bind(outage()!!)
        assertFalse(Rect.intersects(row.titleText.bounds(), row.reload.bounds()))
        assertEquals(outageTexts.toString(), listOf(true, true), listOf(activity.getString(StringIds.OUTAGE_MESSAGE) in outageTexts, outageTexts.none { it.isBlank() }))
        // Down the list and back up to Retry: the list scrolls the whole row on screen, its title too.
        fun retry() = outage()?.let { RetryButtonTextBinding.bind(it) }
        repeat(14) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(14) { if (retry()?.reload?.isFocused != true) activity.press(KeyEvent.KEYCODE_DPAD_UP) }
        fun top(view: View) = IntArray(2).also(view::getLocationOnScreen)[1]
        val list = outage()!!.parent.parent as View
        idleUntil { top(retry()!!.titleText) >= top(list) }
        assertTrue(retry()!!.reload.isFocused && top(retry()!!.titleText) >= top(list))

        activity.settingsRow(activity.getString(StringIds2.j0))!!.performClick()
        val notification = views(activity.window.decorView).filterIsInstance<TvNotificationView>().single()
        idleUntil { notification.isShown }
        assertEquals(listOf(activity.getString(StringIds2.profileInactive)), shownTexts(notification))
    }

    private fun View.bounds() = Rect().also { getGlobalVisibleRect(it) }

    private fun shownTexts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun showSettings(): InjectActivity = startOnTheDashboard().also { it.openMenu(MenuItem.profileItem) }
}
