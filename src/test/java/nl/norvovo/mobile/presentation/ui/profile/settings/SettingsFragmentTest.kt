package nl.norvovo.mobile.presentation.ui.profile.settings

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileEntryPoint
import server.NorvovoServer

/**
 * Settings (job M25): the profile tab's "settings" event opens the settings screen with its two
 * switches at their stored values; a switch turned on stays on when the screen is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SettingsFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun settle(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun showsTheStoredSwitchesAndKeepsAChange() {
        val controller = Robolectric.buildActivity(InjectActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val activity = controller.setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController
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
}
