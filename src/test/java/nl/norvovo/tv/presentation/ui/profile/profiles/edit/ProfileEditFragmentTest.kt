/*
 * Runs three scenarios on the same edit screen, each opened by openEditScreen, which walks from
 * the dashboard through the settings menu and the profile list to the second profile. Outcomes are
 * read back from the server's profiles of account a1 through names(), so a test passes only when
 * the change, or its absence, shows up there and not merely on the screen. Each step waits with
 * idleUntil on a visible result rather than a fixed delay.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles.edit

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import app.menu.MenuItem
import app.profile2.ProfileModel
import app.res.IdIds
import app.ui.rows.ProfileView
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.profile.profiles.ProfilesFragment
import nl.norvovo.tv.presentation.ui.profile.profiles.clickProfile
import nl.norvovo.tv.presentation.ui.profile.profiles.shownProfiles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ui.binding.ProfileEditBinding

/**
 * The profile edit screen, reached in the program started from its launcher through the settings
 * menu's profile row and the profile list: a new name is saved at the server, a blank one is refused
 * there, and a confirmed delete removes the profile and returns to the profile list.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditFragmentTest : TvProgramTest() {

    /** Opens the edit screen of the account's second profile ("Kids"). */
    private fun openEditScreen(): InjectActivity {
        val activity = startOnTheDashboard()
        activity.openMenu(MenuItem.profileItem)
        // The menu builds its rows after it opens, so the ProfileView is waited for before it is
        // clicked.
        idleUntil { views(activity.window.decorView).any { it is ProfileView } }
        views(activity.window.decorView).first { it is ProfileView }.performClick()
        // Three entries are the two profiles plus the add tile, so the list is fully loaded before
        // position 1 is clicked.
        idleUntil { activity.shownProfiles().size == 3 }
        activity.clickProfile(1)
        // The edit screen counts as ready once its M0 field holds the profile's name.
        idleUntil { activity.findViewById<EditText>(IdIds.M0)?.text?.isNotEmpty() == true }
        return activity
    }

    /**
     * Display names of account a1's profiles in the server's order; the expected lists below start
     * from Kijker and Kids.
     */
    private fun names() = server.profiles.filter { it.accountId == "a1" }.map { it.displayName }

    @Test
    fun aRenamedProfileIsSavedAtTheServerAndTheScreenGoesBack() {
        val activity = openEditScreen()
        assertEquals("Kids", activity.findViewById<EditText>(IdIds.M0)!!.text.toString())

        activity.findViewById<EditText>(IdIds.M0)!!.setText("Kinderen")
        // Clicking o3 submits the typed name; the screen then goes back to the profile list.
        activity.findViewById<View>(IdIds.o3)!!.performClick()
        idleUntil { activity.currentScreen() is ProfilesFragment }

        assertEquals(listOf("Kijker", "Kinderen"), names())
    }

    @Test
    fun aBlankNameIsRefusedAndTheProfileKeepsItsName() {
        val activity = openEditScreen()

        // A single space is blank but not empty, so this checks that whitespace alone is refused
        // too.
        activity.findViewById<EditText>(IdIds.M0)!!.setText(" ")
        activity.findViewById<View>(IdIds.o3)!!.performClick()
        fun refused() = (activity.currentScreen() as? ProfileEditFragment)?.let { ProfileEditBinding.bind(it.requireView()).errorView.isShown } == true
        // Leaving the screen also ends the wait, so the assertions below fail at once instead of
        // idleUntil running out.
        idleUntil { refused() || activity.currentScreen() !is ProfileEditFragment }

        assertEquals(listOf("Kijker", "Kids"), names())
        assertEquals(true, refused())
    }

    @Test
    fun aConfirmedDeleteRemovesTheProfileAndReturnsToTheProfileList() {
        val activity = openEditScreen()

        // x0 opens a confirmation dialog, and its positive button confirms the delete.
        activity.findViewById<View>(IdIds.x0)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Two entries means Kijker plus the add tile; both conditions are checked because the
        // profile list can be showing before it has reloaded.
        idleUntil { activity.currentScreen() is ProfilesFragment && activity.shownProfiles().size == 2 }

        assertEquals(listOf("Kijker"), names())
        assertEquals(listOf("Kijker"), activity.shownProfiles().filterIsInstance<ProfileModel.General>().map { it.displayName })
    }
}
