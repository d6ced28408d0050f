/*
 * In @Before, each test is brought to the edit screen of the manage list's second profile, which
 * the assertions treat as p2, named Kids. The tests then rename it, rename it after it has been
 * removed from server.profiles, or delete it. Each test checks both the resulting destination and
 * the server's profile list.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.edit

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import testsupport.MobileTestRunner
import testsupport.press

/**
 * Rename or delete a profile: from the profile tab's manage screen, a profile's edit screen saves its new
 * name at the server stand-in and returns (the profile tab then shows it), or deletes the profile after confirmation.
 */
@RunWith(MobileTestRunner::class)
class ProfileEditFragmentTest : MobileScreenTest() {
    private lateinit var activity: InjectActivity
    private lateinit var navController: NavController

    @Before
    fun openKidsProfileEdit() {
        launchProfileTab().let { activity = it.first; navController = it.second }
        activity.requireViewById<View>(R.id.manage_profiles).performClick()
        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileManageFragment && (list()?.adapter?.itemCount ?: 0) > 1 }
        list()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(1).performClick()
        // Waiting for a non-empty name means the profile has loaded, so the field holds its
        // current name before a test edits it.
        settle { navController.currentDestination?.id == R.id.profileEditFragment && !activity.findViewById<EditText>(R.id.display_name)?.text.isNullOrEmpty() }
    }

    private fun nameField() = activity.requireViewById<EditText>(R.id.display_name)

    @Test
    fun savesTheNewNameAndReturns() {
        val save = activity.requireViewById<View>(R.id.save)
        // With the loaded name unchanged, save starts disabled, so a different text is set before
        // the click.
        assertFalse("the unchanged name cannot be saved", save.isEnabled)
        nameField().setText("Kinderen")
        save.performClick()

        settle { navController.currentDestination?.id == R.id.profileManageFragment }
        assertEquals(R.id.profileManageFragment, navController.currentDestination?.id)
        // The server's copy of p2, the profile that was opened, now carries the typed name.
        assertEquals("Kinderen", server.profiles.first { it.id == "p2" }.displayName)

        // Back on the profile tab, its profiles show the new name.
        activity.press(KeyEvent.KEYCODE_BACK)
        // The profile tab lists its profiles in profiles_epoxy_recycler_view, with
        // profile_small_name labels. The lambda lays the list out in a 1080 by 400 strip on each
        // call so that its children exist.
        val names = {
            activity.findViewById<RecyclerView>(R.id.profiles_epoxy_recycler_view)?.apply { measure(0, 0); layout(0, 0, 1080, 400) }
                ?.let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.profile_small_name)?.text?.toString() } }
        }
        // The destination alone is not enough; the names are compared too, so the assertion below
        // reads the list only once the rename shows.
        settle { navController.currentDestination?.id == R.id.profileFragment && names() == listOf("Kijker", "Kinderen") }
        assertEquals(listOf("Kijker", "Kinderen"), names())
    }

    @Test
    fun aFailedSaveShowsTheErrorAndStays() {
        // The profile is gone at the server meanwhile: the rename is refused.
        server.profiles.removeIf { it.id == "p2" }
        nameField().setText("Kinderen")
        activity.requireViewById<View>(R.id.save).performClick()

        // The view is looked up once, and settle then watches its visibility until the failed save
        // shows it.
        val error = activity.requireViewById<View>(R.id.error_view)
        settle { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Retry", activity.requireViewById<TextView>(R.id.notification_action).text.toString())
        // A refused save leaves the user on the edit screen.
        assertEquals(R.id.profileEditFragment, navController.currentDestination?.id)
    }

    @Test
    fun deletesTheProfileAfterConfirmation() {
        activity.requireViewById<View>(R.id.delete).performClick()
        // The latest dialog must be a platform AlertDialog for this cast to hold.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        settle { navController.currentDestination?.id == R.id.profileManageFragment }
        assertEquals(R.id.profileManageFragment, navController.currentDestination?.id)
        // Only p1 remains, so p2 was removed at the server.
        assertEquals(listOf("p1"), server.profiles.map { it.id })
    }
}
