package nl.norvovo.mobile.presentation.ui.terms

import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Accept terms (job M6): the terms dialog of the mobile graph cannot be cancelled; accepting stores
 * the acceptance for the signed-in account at the server stand-in and closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TermsDialogFragmentTest : MobileScreenTest() {
    @Test
    fun acceptingStoresTheAcceptanceAndCloses() {
        val account = server.accounts.first { it.email == "kijker@example.com" }
        account.termsAccepted = false
        signInAtStandIn(url)

        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        navController.navigate(R.id.termsDialogFragment)
        val dialog = { navController.currentDestination?.id == R.id.termsDialogFragment }
        settle { dialog() }
        val terms = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<TermsDialogFragment>().single()
        assertFalse("the terms cannot be cancelled", terms.isCancelable)

        terms.requireDialog().requireViewById<android.view.View>(R.id.accept_button).performClick()
        settle { account.termsAccepted && !dialog() }
        assertTrue(account.termsAccepted)
        assertEquals(R.id.welcomeFragment, navController.currentDestination?.id)
    }
}
