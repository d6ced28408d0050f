package nl.norvovo.mobile.presentation.ui.terms

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.widget.Button
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner

/**
 * Accept terms: the home of an account that has not accepted the terms asks for them in the
 * terms dialog, which cannot be cancelled; accepting stores the acceptance for the signed-in account at
 * the server stand-in and closes it. With the phone's dark mode on, its text reads on its window.
 */
@RunWith(MobileTestRunner::class)
class TermsDialogFragmentTest : MobileScreenTest() {
    @Test
    @Config(qualifiers = "+night")
    fun acceptingStoresTheAcceptanceAndCloses() {
        val account = server.accounts.first { it.email == "kijker@example.com" }
        account.termsAccepted = false
        signInAtStandIn(url)

        // The profile chosen on profile select goes on to the home, which asks for the terms.
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<android.view.View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        val dialog = { navController.currentDestination?.id == R.id.termsDialogFragment }
        settle { dialog() }
        assertEquals(R.id.homeFragment, navController.previousBackStackEntry?.destination?.id)
        val terms = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<TermsDialogFragment>().single()
        assertFalse("the terms cannot be cancelled", terms.isCancelable)
        val window = ((terms.requireDialog().window!!.decorView.background as InsetDrawable).drawable as GradientDrawable).color!!.defaultColor
        (terms.requireView() as android.view.ViewGroup).children.filter { it is TextView && it !is Button }.map { it as TextView }
            .forEach { assertTrue(it.text.toString(), ColorUtils.calculateContrast(it.currentTextColor, window) >= 4.5) }

        terms.requireDialog().requireViewById<android.view.View>(R.id.accept_button).performClick()
        settle { account.termsAccepted && !dialog() }
        assertTrue(account.termsAccepted)
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
    }
}
