/*
 * Shows the VOD-replacement info dialog on an activity built from the manifest, without the shared
 * screen test base. It idles the main looper so the dialog's view exists. A click on the help
 * button must record a started activity for HelpCenterActivity while the sheet stays added. A
 * click on dismiss, followed by another idle, must remove the sheet.
 */
package nl.norvovo.mobile.presentation.ui.player.vodreplacement

import android.os.Bundle
import android.os.Looper
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner
import zendesk.support.guide.HelpCenterActivity

/** VOD-replacement info sheet: its help button opens the help centre, its dismiss button closes it. */
@RunWith(MobileTestRunner::class)
class VodReplacementInfoDialogFragmentTest {

    @Test
    fun helpOpensTheHelpCentreAndDismissClosesTheSheet() {
        val activity = manifestActivity().create(Bundle()).start().resume().get()
        val sheet = VodReplacementInfoDialogFragment()
        sheet.show(activity.supportFragmentManager, "vod-replacement")
        // Showing the dialog goes through a fragment transaction, so the looper is idled before
        // requireView is called.
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireView().findViewById<android.view.View>(R.id.help_button)!!.performClick()
        // nextStartedActivity takes the most recent recorded start, and its component class name
        // must be HelpCenterActivity.
        assertEquals(HelpCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        assertTrue(sheet.isAdded)
        sheet.requireView().findViewById<android.view.View>(R.id.dismiss_button)!!.performClick()
        // The dismissal is carried out on the main looper, so isAdded only turns false after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
