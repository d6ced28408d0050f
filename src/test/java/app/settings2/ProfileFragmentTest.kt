package app.settings2

import android.app.AlertDialog
import android.content.DialogInterface
import app.menu.MenuItem
import app.res.StringIds2
import app.search.model.ProfileSettingKey
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.login.view.LinkFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The TV settings menu (ProfileFragment), the dashboard's profile entry of the program started from
 * its launcher: a switch is stored for the signed-in profile only; a confirmed log out clears the
 * session and the program starts over on its link screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : TvProgramTest() {

    @Test
    fun aSwitchIsStoredForTheSignedInProfile() {
        val activity = showSettings()
        val title = activity.getString(StringIds2.z0)
        idleUntil { activity.settingsRow(title) != null }

        activity.settingsRow(title)!!.performClick()
        idleUntil { activity.settingsRow(title)?.getToggleMode() == true }

        assertTrue(activity.settingsRow(title)!!.getToggleMode())
        assertTrue(runBlocking { app.appComponent.preferencesRepository().getSwitchSetting("p1", ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT) })
        assertFalse(runBlocking { app.appComponent.preferencesRepository().getSwitchSetting("p2", ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT) })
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

    private fun showSettings(): InjectActivity = startOnTheDashboard().also { it.openMenu(MenuItem.profileItem) }
}
