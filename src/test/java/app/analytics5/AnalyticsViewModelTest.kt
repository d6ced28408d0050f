/*
 * Checks AnalyticsViewModel against a hand-written SyncListener that records what reaches it.
 * onStarted receives events, onFinished receives screen destinations, and request does nothing.
 * ScreenTracker and AnalyticsEventTracker both wrap the same listener, so one list captures their
 * combined order. Assertions run only after the main looper is idled. The second test sets a
 * playback context, tracks an event, clears the context and tracks again, so only the first event
 * should carry the context's fields.
 */
package app.analytics5

import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.sync.SyncListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsViewModelTest {

    @Test
    fun eventsAndScreensReachTheListener() {
        // Typed Any so that events and destinations land in one list and their relative order can
        // be compared.
        val received = mutableListOf<Any>()
        val listener = object : SyncListener {
            override fun onStarted(analyticsEvent: AnalyticsEvent) {
                received += analyticsEvent
            }

            override fun onFinished(destinationName: Destination) {
                received += destinationName
            }

            // Not used by these tests; it only satisfies the interface.
            override suspend fun request(
                flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String,
                sixth: String, seventh: String, list: List<app.config.Feature>,
            ): Any = Unit
        }
        val viewModel = AnalyticsViewModel(ScreenTracker(listener), AnalyticsEventTracker(listener))

        viewModel.logEvent(AnalyticsEvent.ProceedToLogin)
        viewModel.logScreenView(Destination.Home)
        // Runs any deliveries posted to the main looper; without this, received may still be
        // empty.
        ShadowLooper.idleMainLooper()

        // The event reached onStarted and the destination reached onFinished, in the order they
        // were logged.
        assertEquals(listOf(AnalyticsEvent.ProceedToLogin, Destination.Home), received)
        // category.value is the string sent for the event's category.
        assertEquals("login", AnalyticsEvent.ProceedToLogin.category.value)
    }

    @Test
    fun eventsLoggedDuringPlaybackCarryTheContentPlayed() {
        val received = mutableListOf<AnalyticsEvent>()
        val listener = object : SyncListener {
            override fun onStarted(analyticsEvent: AnalyticsEvent) {
                received += analyticsEvent
            }

            override fun onFinished(destinationName: Destination) = Unit

            override suspend fun request(
                flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String,
                sixth: String, seventh: String, list: List<app.config.Feature>,
            ): Any = Unit
        }
        val viewModel = AnalyticsViewModel(ScreenTracker(listener), AnalyticsEventTracker(listener))

        // A live playback context. Its first, second and last arguments are expected as the
        // stream_type, content_id and tags dimensions below.
        viewModel.setContext(
            app.analytics2.AnalyticsContext.Player.Playback(
                app.player5.StreamType.LIVE, "c-1", "News", "Late", null, "npo", listOf("a", "b"),
            ),
        )
        // Tracked while the context is set, so it should gain the playback dimensions.
        viewModel.track(AnalyticsEvent.PlayerInteractionEvent.Pause("News", "Late"))
        // With the context cleared, the next event must arrive equal to the object that was passed
        // in.
        viewModel.setContext(null)
        viewModel.track(AnalyticsEvent.ProceedToLogin)
        ShadowLooper.idleMainLooper()

        // Maps each dimension's name to its value; if a dimension appeared twice, only its last
        // value would be kept.
        val dimensions = received[0].customDimensions.associate { it.dimension.name to it.value }
        assertEquals("pause", received[0].name)
        // LIVE is expected in lower case, and the tag list is joined with a comma and no spaces.
        assertEquals("live", dimensions["stream_type"])
        assertEquals("c-1", dimensions["content_id"])
        assertEquals("a,b", dimensions["tags"])
        assertEquals(AnalyticsEvent.ProceedToLogin, received[1])
    }
}
