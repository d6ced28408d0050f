/*
 * Drives the activity from its manifest entry against a local NorvovoServer, then walks from
 * welcome through the help button to the help-centre button. The server starts in the constructor,
 * so its address is in the norvovo.api system property before the activity is built. tearDown
 * stops the server and clears the property, so each test starts with a fresh one.
 */
package nl.norvovo.mobile.presentation.ui.help

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.MobileTestRunner
import zendesk.support.guide.HelpCenterActivity

/**
 * Help: the welcome screen's help button opens the help dialog through the program's
 * navigation; its help-centre button opens the help centre.
 */
@RunWith(MobileTestRunner::class)
class HelpDialogFragmentTest {
    /**
     * JUnit builds a new instance for every test method, so each test has its own server.
     */
    private val server = NorvovoServer()

    init {
        System.setProperty("norvovo.api", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun helpFromTheWelcomeScreenOpensTheHelpCentre() {
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        // Gives startup up to 1000 tries to reach welcome, about 10 s in all. Each try idles the
        // main looper and sleeps 10 ms only while welcome isn't the destination.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.navController.currentDestination?.id == R.id.welcomeFragment) return@repeat
            Thread.sleep(10)
        }

        activity.requireViewById<View>(R.id.help_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.helpDialogFragment, host.navController.currentDestination?.id)

        // single() fails if the nav host's child fragments hold no HelpDialogFragment, or more
        // than one.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<HelpDialogFragment>().single()
        dialog.requireView().requireViewById<View>(R.id.help_center_button).performClick()
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent's component names the class the help-centre button asked for.
        assertEquals(HelpCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
