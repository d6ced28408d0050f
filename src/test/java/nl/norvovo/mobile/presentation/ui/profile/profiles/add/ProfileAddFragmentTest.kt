/*
 * Opens the manage screen from the profile tab, clicks its third tile, saves a new name, and
 * checks the result both on the server and in the manage list. The names helper lays the list out
 * again on each call and keeps only tiles that have a profile_large_name, so a tile without one is
 * left out.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.add

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner

/**
 * Add a profile: the manage screen's "add" opens the add-profile screen; a name saved there
 * becomes a profile of the account at the server stand-in and the screen goes back to the manage list.
 */
@RunWith(MobileTestRunner::class)
class ProfileAddFragmentTest : MobileScreenTest() {
    @Test
    fun aSavedNameBecomesAProfileOfTheAccount() {
        val (activity, navController) = launchProfileTab()
        activity.requireViewById<View>(R.id.manage_profiles).performClick()
        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        // An itemCount above 2 ensures that child 2 exists; it comes after the two profiles,
        // Kijker and Kids.
        settle { navController.currentDestination?.id == R.id.profileManageFragment && (list()?.adapter?.itemCount ?: 0) > 2 }
        list()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(2).performClick()
        settle { navController.currentDestination?.id == R.id.profileAddFragment && activity.findViewById<EditText>(R.id.display_name) != null }

        activity.requireViewById<EditText>(R.id.display_name).setText("Logé")
        activity.requireViewById<View>(R.id.save).performClick()
        fun names() = list()?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            ?.let { l -> (0 until l.childCount).mapNotNull { l.getChildAt(it).findViewById<TextView>(R.id.profile_large_name)?.text?.toString() } }
        settle { navController.currentDestination?.id == R.id.profileManageFragment && names()?.contains("Logé") == true }

        // The order shows that the new profile is added after the existing two, on the server and
        // on screen alike.
        assertEquals(listOf("Kijker", "Kids", "Logé"), server.profiles.filter { it.accountId == "a1" }.map { it.displayName })
        assertEquals(listOf("Kijker", "Kids", "Logé"), names())
    }
}
