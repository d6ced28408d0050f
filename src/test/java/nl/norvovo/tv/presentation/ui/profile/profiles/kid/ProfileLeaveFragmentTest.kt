/*
 * Signs in as profile p2 of type CHILD_YOUNG, opens the leave item and reads the code the screen
 * shows. It then types a wrong code and the right one in turn. The wrong code must leave the
 * dashboard in place; the right one is confirmed by the profile list showing the account's two
 * profiles.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles.kid

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.menu.MenuItem
import app.profile.ProfileType
import app.profile2.ProfileModel
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.profile.profiles.shownProfiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profiles.ProfileLeaveViewModel

/**
 * Leaving a young child's profile from its dashboard menu, in the program started from its launcher:
 * a wrong code stays, the shown digits typed back open the profile selection.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileLeaveFragmentTest : TvProgramTest() {

    @Test
    fun theShownCodeLeavesForProfileSelection() {
        val activity = startOnTheDashboard("p2", ProfileType.CHILD_YOUNG)
        activity.openMenu(MenuItem.profileLeaveItem)
        // The title holds the code once its text is CODE_LENGTH characters long.
        idleUntil { activity.findViewById<TextView>(R.id.title_text)?.text?.length == ProfileLeaveViewModel.CODE_LENGTH }
        val code = activity.findViewById<TextView>(R.id.title_text)!!.text.toString()
        val input = activity.findViewById<EditText>(R.id.edit_text)!!

        // The reversed code plus a trailing 0 is one character longer than the code, so it can
        // never match, even when the code reads the same backwards.
        input.setText(code.reversed() + "0")
        activity.findViewById<Button>(R.id.button)!!.performClick()
        // A single idle pass is enough here; after it the dashboard must still be the current
        // screen.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.currentScreen() is DashboardFragment)

        input.setText(code)
        activity.findViewById<Button>(R.id.button)!!.performClick()
        idleUntil { activity.shownProfiles().isNotEmpty() }

        assertEquals(listOf("Kijker", "Kids"), activity.shownProfiles().filterIsInstance<ProfileModel.General>().map { it.displayName })
    }
}
