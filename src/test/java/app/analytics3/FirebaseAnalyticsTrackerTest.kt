/*
 * Wires a FirebaseAnalyticsTracker to a MixpanelAPI instance whose recorded events the test reads,
 * and puts the tracker behind AnalyticsViewModel through ScreenTracker and AnalyticsEventTracker.
 * request must complete first, so the user and feature properties are in place before anything is
 * tracked. Two tracked actions and one screen view follow. The test then idles the main looper, so
 * any work posted there has run before the sink is inspected.
 */
package app.analytics3

import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import analytics.AnalyticsProperty
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.config.Feature
import app.config.FeatureFlagKey
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import player.ExoPlayerNameMapper

/** Events and screen views of the screens reach the analytics tracker with the user's properties. */
@RunWith(RobolectricTestRunner::class)
class FirebaseAnalyticsTrackerTest {

    @Test
    fun screenEventsAndScreenViewsReachTheTrackerWithTheUsersTestGroups() {
        val app = RuntimeEnvironment.getApplication()
        val sink = MixpanelAPI()
        val tracker = FirebaseAnalyticsTracker(
            FirebaseAnalytics.getInstance(app), FirebaseCrashlytics.getInstance(), DeviceOsProvider(app), ExoPlayerNameMapper(), sink,
        )
        val viewModel = AnalyticsViewModel(ScreenTracker(tracker), AnalyticsEventTracker(tracker))
        // Both features carry a testGroup property. The first has its two booleans true, and the
        // assertions expect its group g1 as an event property, valued as the lower-case key joined
        // to its variant: search_results_v2-b.
        val inTest = Feature(FeatureFlagKey.SEARCH_RESULTS_V2, true, true, "b", mapOf("testGroup" to "g1"))
        // The third constructor argument is false here, and the assertions expect no g2 property
        // from it.
        val notDefaultOn = Feature(FeatureFlagKey.LIVE_SUBTITLES, true, false, "a", mapOf("testGroup" to "g2"))

        // runBlocking because request suspends. The sixth argument is expected back as the user_id
        // property, and the second as the people distinct id.
        runBlocking { tracker.request(true, "user-1", "on", "basic", "p1", "shop-7", "profile-1", "off", listOf(inTest, notDefaultOn)) }
        viewModel.track(AnalyticsEvents.Click.Live("News", AnalyticsProperty.Position(3)))
        viewModel.track(AnalyticsAction.ProfileSelected)
        viewModel.trackScreen(AnalyticsEvents.ProfileSelect)
        // Without this, whatever the view model posted to the main looper would not have run yet.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("open_live", "profiles_select", "screen_view"), sink.trackedEvents.map { it.first })
        val live = sink.trackedEvents[0].second!!
        assertEquals("content_interaction", live.getString("event_category"))
        assertEquals("News", live.getString("event_label"))
        // The Position(3) value arrives as the string "3".
        assertEquals("3", live.getString("position"))
        assertEquals("shop-7", live.getString("user_id"))
        assertEquals("search_results_v2-b", live.getString("g1"))
        assertEquals(false, live.has("g2"))
        // The screen view is the third recorded event, and it carries its screen name as a
        // property.
        assertEquals("profiles_selection", sink.trackedEvents[2].second!!.getString("screen_name"))
        assertEquals("user-1", sink.getPeople().distinctId)
    }
}
