package nl.norvovo.tv.presentation.ui.terms

import android.widget.TextView
import androidx.navigation.Navigation
import app.menu.MenuItem
import app.res.IdIds
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.profile.profiles.clickProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An account that has not accepted the terms, started from the launcher with a past session that chose
 * no profile: after a profile is chosen the home asks for the terms in a dialog that says what is accepted and
 * cannot be cancelled; accepting stores the acceptance at the stand-in and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class TermsDialogFragmentTest : TvProgramTest() {
    @Test
    fun theHomeAsksForTheTermsAndAcceptingStoresThem() {
        val account = server.accounts.first { it.email == "kijker@example.com" }
        account.termsAccepted = false
        val activity = launchOnTheProfiles()
        activity.clickProfile(0)
        idleUntil { activity.currentScreen() is DashboardFragment }
        activity.openMenu(MenuItem.homeItem)

        val navController = Navigation.findNavController(activity, IdIds.nav_host_fragment)
        fun dialog() = activity.supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<TermsDialogFragment>().singleOrNull()
        idleUntil { dialog()?.dialog?.isShowing == true }
        assertEquals(R.id.termsDialogFragment, navController.currentDestination?.id)
        assertFalse("the terms cannot be cancelled", dialog()!!.isCancelable)
        assertTrue("the dialog says what is accepted", views(dialog()!!.requireDialog().window!!.decorView).filterIsInstance<TextView>()
            .any { it.isShown && it.text.toString() == activity.getString(R.string.terms_text) })

        val button = dialog()!!.requireDialog().findViewById<android.widget.Button>(resources.R.id.action_button)!!
        assertTrue("the accept button has a word", button.text.isNotBlank())
        button.performClick()
        idleUntil { account.termsAccepted && dialog() == null }
        assertTrue(account.termsAccepted)
        assertTrue(activity.currentScreen() is DashboardFragment)
    }
}
