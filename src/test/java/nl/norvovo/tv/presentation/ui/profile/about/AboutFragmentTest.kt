package nl.norvovo.tv.presentation.ui.profile.about

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.sync.SyncListener
import component.ComponentHolder
import component.testComponent
import nl.norvovo.tv.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The about screen shows its text and logs its screen view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutFragmentTest {

    @Test
    fun showsTheAboutTextAndLogsTheScreen() {
        val screens = mutableListOf<Destination>()
        val listener = object : SyncListener {
            override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
            override fun onFinished(destinationName: Destination) {
                screens += destinationName
            }

            override suspend fun request(
                flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String,
                sixth: String, seventh: String, list: List<app.config.Feature>,
            ): Any = Unit
        }
        ComponentHolder.initialize(testComponent(
            "aboutViewModel" to { AnalyticsViewModel(ScreenTracker(listener), AnalyticsEventTracker(listener)) },
        ))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AboutFragment())
            .commitNow()
        ShadowLooper.idleMainLooper()

        val text = activity.findViewById<TextView>(R.id.primary_text)!!.text.toString()
        assertEquals(activity.getString(R.string.profile_about_text), text)
        assertEquals(listOf<Destination>(Destination.ProfileAbout), screens)
    }
}
