package nl.norvovo.mobile.presentation.ui.profile.settings

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import profile.ProfileEntryPoint
import testsupport.MobileTestRunner

/**
 * Settings: the profile tab's "settings" event opens the settings screen with its two
 * switches at their stored values; a switch turned on stays on when the screen is opened again.
 * When the account's consent feature is on, the privacy settings row is offered.
 */
@RunWith(MobileTestRunner::class)
class SettingsFragmentTest : MobileScreenTest() {
    @Test
    fun showsTheStoredSwitchesAndKeepsAChange() {
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        val events = ViewModelProvider(activity)[HelpViewModel::class.java]
        fun switch(id: Int) = activity.requireViewById<View>(id).requireViewById<CompoundButton>(R.id.toggle)
        fun openSettings() {
            events.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.SETTINGS))
            settle { navController.currentDestination?.id == R.id.settingsFragment && activity.findViewById<View>(R.id.chromecast_settings) != null }
            settle { switch(R.id.chromecast_settings).isChecked }
        }

        openSettings()
        assertTrue("Chromecast HD is on until turned off", switch(R.id.chromecast_settings).isChecked)
        assertFalse(switch(R.id.hide_not_available_settings).isChecked)
        assertEquals("no consent feature, no privacy entry", View.GONE, activity.requireViewById<View>(R.id.one_trust).visibility)

        switch(R.id.hide_not_available_settings).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        navController.navigateUp()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }

        openSettings()
        settle { switch(R.id.hide_not_available_settings).isChecked }
        assertTrue(switch(R.id.hide_not_available_settings).isChecked)
    }

    @Test
    fun withTheConsentFeatureOnThePrivacyRowIsOffered() {
        server.flagsOff -= "one_trust_consent"
        signInAtStandIn(url)
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        settle { (profiles()?.childCount ?: 0) > 0 }
        profiles()!!.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        settle { activity.findViewById<View>(R.id.menu_item_settings)?.isShown == true }
        activity.requireViewById<View>(R.id.menu_item_settings).performClick()

        val privacy = { activity.findViewById<TextView>(R.id.one_trust) }
        settle { privacy()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, privacy()?.visibility)
        assertEquals("Privacy settings", privacy()!!.text.toString())
    }
}
