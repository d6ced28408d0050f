package nl.norvovo.tv.presentation.ui.profile.about

import android.widget.TextView
import app.analytics2.Destination
import app.analytics3.FirebaseAnalyticsTracker
import app.menu.MenuItem
import app.res.StringIds2
import com.mixpanel.android.mpmetrics.MixpanelAPI
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The about screen, chosen in the settings of the program started from its launcher: it shows its text and logs its screen view. */
@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest : TvProgramTest() {

    @Test
    fun showsTheAboutTextAndLogsTheScreen() {
        val activity = startOnTheDashboard()
        activity.openMenu(MenuItem.profileItem)
        val title = activity.getString(StringIds2.b0)
        idleUntil { activity.settingsRow(title) != null }

        activity.settingsRow(title)!!.performClick()
        idleUntil { activity.currentScreen() is AboutFragment }

        val text = activity.currentScreen()!!.requireView().findViewById<TextView>(R.id.primary_text)!!.text.toString()
        assertEquals(activity.getString(R.string.profile_about_text), text)
        // The program's analytics hand each screen view on to the tracker's sink too.
        val sink = FirebaseAnalyticsTracker::class.java.getDeclaredField("analyticsSink").apply { isAccessible = true }.get(app.appComponent.syncListener()) as MixpanelAPI
        assertTrue(sink.trackedEvents.any { it.first == "screen_view" && it.second?.optString("screen_name") == Destination.ProfileAbout.route })
    }
}
