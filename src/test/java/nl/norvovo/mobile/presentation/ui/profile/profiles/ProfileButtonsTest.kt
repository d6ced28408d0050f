/*
 * Walks from welcome through profile select to a profile's home, then to the leave screen and
 * back, then through the profile tab to the edit screen. Along the way it checks the button texts
 * on the leave and edit screens. The list helper measures and lays out the RecyclerView on every
 * call, so its childCount counts the views that exist at that moment.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner

/**
 * The buttons of the kids profile's leave screen and of the profile edit screen, reached from the
 * home's lock and the profile tab's "manage profiles", show their words.
 */
@RunWith(MobileTestRunner::class)
class ProfileButtonsTest : MobileScreenTest() {
    @Test
    fun leaveAndEditButtonsShowTheirWords() {
        // Runs before launch(), so the app starts with an account; ProfileSelectFragmentTest shows
        // that without one, profile select offers only continue or retry.
        signInAtStandIn(url)
        val (activity, navController) = launch()
        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        fun text(id: Int) = activity.requireViewById<Button>(id).text.toString()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        // More than one laid-out child is needed because the next step clicks child 1, the second
        // profile.
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (list()?.childCount ?: 0) > 1 }
        list()!!.getChildAt(1).performClick()
        settle { activity.findViewById<View>(R.id.lock_button)?.visibility == View.VISIBLE }

        activity.requireViewById<View>(R.id.lock_button).performClick()
        settle { navController.currentDestination?.id == R.id.profileLeaveFragment }
        // Comparing both texts as one list reports both of them if the check fails.
        assertEquals(listOf("Cancel", "Confirm"), listOf(text(R.id.cancel_button), text(R.id.confirm_button)))
        activity.requireViewById<View>(R.id.cancel_button).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }

        // Cancel returned to home, from which the view with the profileFragment id opens the
        // profile tab.
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        settle { activity.findViewById<View>(R.id.manage_profiles)?.visibility == View.VISIBLE }
        activity.requireViewById<View>(R.id.manage_profiles).performClick()
        settle { navController.currentDestination?.id == R.id.profileManageFragment && (list()?.childCount ?: 0) > 1 }
        list()!!.getChildAt(1).performClick()
        settle { navController.currentDestination?.id == R.id.profileEditFragment }
        assertEquals(listOf("Save", "Delete profile"), listOf(text(R.id.save), text(R.id.delete)))
    }
}
