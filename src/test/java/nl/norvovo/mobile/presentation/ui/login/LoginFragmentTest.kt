package nl.norvovo.mobile.presentation.ui.login

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.MobileTestRunner

/**
 * Log in with e-mail and password: welcome's sign-up opens the login screen, where a bad e-mail address shows on
 * its field apart from a good one and a wrong password
 * is refused in words that can be read; a password login against the server stand-in puts the customer
 * grant in the auth cache and opens profile select, which lists the account's profiles with that grant.
 * After a log out, the login that the profile tab opens waits for the credentials again.
 */
@RunWith(MobileTestRunner::class)
class LoginFragmentTest : MobileScreenTest() {
    @Test
    fun passwordLoginFromWelcomeOpensProfileSelect() {
        val app = RuntimeEnvironment.getApplication() as App
        // The tour was seen before, so a granted login goes straight on to profile select.
        app.getSharedPreferences("mobile_start", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()

        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<android.view.View>(R.id.sign_up_button).performClick()
        settle { navController.currentDestination?.id == R.id.loginFragment }
        assertEquals(R.id.loginFragment, navController.currentDestination?.id)
        assertEquals("no request runs: nothing covers the form", View.GONE, activity.requireViewById<View>(R.id.loading_view).visibility)

        // A bad address and a good one show on the e-mail field apart.
        val email = activity.requireViewById<EditText>(R.id.email)
        fun fieldColour() = (email.background as GradientDrawable).color!!.defaultColor
        email.setText("kijker")
        activity.requireViewById<View>(R.id.login_button).performClick()
        val bad = fieldColour()
        email.setText("kijker@example.com")
        assertNotEquals(bad, fieldColour())
        activity.requireViewById<EditText>(R.id.password).setText("fout")
        activity.requireViewById<android.view.View>(R.id.login_button).performClick()
        val bar = activity.requireViewById<View>(R.id.notification_view)
        settle { bar.isVisible && activity.requireViewById<View>(R.id.login_button).isEnabled }
        val message = bar.requireViewById<TextView>(R.id.message)
        assertEquals("The e-mail address or password is not correct", message.text.toString())
        val background = (bar.background as GradientDrawable).color!!.defaultColor
        assertTrue("the refusal reads on its bar", ColorUtils.calculateContrast(message.currentTextColor, background) >= 4.5)

        activity.requireViewById<EditText>(R.id.password).setText("geheim123")
        activity.requireViewById<android.view.View>(R.id.login_button).performClick()

        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(R.id.profileSelectFragment, navController.currentDestination?.id)
        assertNotNull(runBlocking { app.appComponent().authCache().getAuthCustomerGrant() })
        // The account's two profiles and the add tile, loaded with the bearer of the stored grant.
        assertEquals(3, list()!!.adapter!!.itemCount)
    }

    @Test
    fun afterALogOutTheLoginWaitsForTheCredentialsAndLogsInAgain() {
        val app = RuntimeEnvironment.getApplication() as App
        app.getSharedPreferences("mobile_start", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val (activity, navController) = launch()
        fun logIn() {
            activity.requireViewById<EditText>(R.id.email).setText("kijker@example.com")
            activity.requireViewById<EditText>(R.id.password).setText("geheim123")
            activity.requireViewById<View>(R.id.login_button).performClick()
        }
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.sign_up_button).performClick()
        settle { navController.currentDestination?.id == R.id.loginFragment }
        logIn()
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.childCount ?: 0) > 0 }
        profiles()!!.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        settle { activity.findViewById<View>(R.id.log_out)?.isVisible == true }
        activity.requireViewById<View>(R.id.log_out).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { activity.findViewById<View>(R.id.log_in_button)?.isVisible == true }

        activity.requireViewById<View>(R.id.log_in_button).performClick()
        settle { navController.currentDestination?.id == R.id.loginFragment }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("nobody is signed in: the login stays", R.id.loginFragment, navController.currentDestination?.id)

        logIn()
        settle { navController.currentDestination?.id == R.id.profileSelectFragment }
        assertEquals(R.id.profileSelectFragment, navController.currentDestination?.id)
        assertNotNull(app.appComponent().authCache().getAuthCustomerGrant())
    }
}
