/*
 * Checks the settings screen reached from the profile tab: its two switches, the Chromecast row's
 * title, whether the privacy row shows, and whether a toggled switch keeps its value after leaving
 * and reopening the screen. Both tests start from launchProfileTab. The second test first takes
 * one_trust_consent out of the server's flagsOff, so its launch sees the feature on.
 */
package nl.norvovo.mobile.presentation.ui.profile.settings

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Settings: the profile tab's settings row opens the settings screen with its two
 * switches at their stored values and titles; a switch turned on stays on when the screen is opened again.
 * When the account's consent feature is on, the privacy settings row is offered.
 */
@RunWith(MobileTestRunner::class)
class SettingsFragmentTest : MobileScreenTest() {
    @Test
    fun showsTheStoredSwitchesAndKeepsAChange() {
        val (activity, navController) = launchProfileTab()
        // Finds the settings row by id, then the CompoundButton with id R.id.toggle inside it;
        // requireViewById throws if either is not there yet.
        fun switch(id: Int) = activity.requireViewById<View>(id).requireViewById<CompoundButton>(R.id.toggle)
        fun openSettings() {
            activity.requireViewById<View>(R.id.menu_item_settings).performClick()
            // Waits for both the destination and the Chromecast row, because switch() uses
            // requireViewById and would throw before the row exists.
            settle { navController.currentDestination?.id == R.id.settingsFragment && activity.findViewById<View>(R.id.chromecast_settings) != null }
            // The Chromecast switch is expected to be on, so waiting for it to be checked keeps
            // the assertions below from reading the switch before its value is bound. openSettings
            // also runs on the reopen.
            settle { switch(R.id.chromecast_settings).isChecked }
        }

        openSettings()
        val title = activity.requireViewById<View>(R.id.chromecast_settings).requireViewById<TextView>(R.id.title)
        // Width above zero means the title was laid out. The message reports the width when the
        // check fails.
        assertTrue("the title shows: ${title.width} px", title.width > 0 && title.text.isNotEmpty())
        assertTrue("Chromecast HD is on until turned off", switch(R.id.chromecast_settings).isChecked)
        assertFalse(switch(R.id.hide_not_available_settings).isChecked)
        // one_trust_consent stays in server.flagsOff in this test, so the privacy row must be
        // GONE.
        assertEquals("no consent feature, no privacy entry", View.GONE, activity.requireViewById<View>(R.id.one_trust).visibility)

        switch(R.id.hide_not_available_settings).isChecked = true
        // Runs the main looper's queued work from the switch change before navigating back.
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits for the profile screen's settings row, because openSettings clicks it with
        // requireViewById.
        settle { navController.currentDestination?.id == R.id.profileFragment && activity.findViewById<View>(R.id.menu_item_settings) != null }

        openSettings()
        // On the reopen, the checked state can appear after the row does, so the test waits before
        // asserting.
        settle { switch(R.id.hide_not_available_settings).isChecked }
        assertTrue(switch(R.id.hide_not_available_settings).isChecked)
    }

    @Test
    fun withTheConsentFeatureOnThePrivacyRowIsOffered() {
        // Taking the flag name out of flagsOff before launch turns the consent feature on for this
        // launch.
        server.flagsOff -= "one_trust_consent"
        val (activity, _) = launchProfileTab()
        activity.requireViewById<View>(R.id.menu_item_settings).performClick()

        // findViewById returns null until the screen is inflated, so the lambda looks the row up
        // again on each call.
        val privacy = { activity.findViewById<TextView>(R.id.one_trust) }
        settle { privacy()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, privacy()?.visibility)
        assertEquals("Privacy settings", privacy()!!.text.toString())
    }
}
