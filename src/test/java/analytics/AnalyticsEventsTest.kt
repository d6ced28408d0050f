/*
 * Checks that overview events sent through AnalyticsViewModel reach the sync listener with the
 * expected name, label and custom dimensions. ScreenTracker and AnalyticsEventTracker both wrap
 * the same listener, so any event that reaches it is recorded.
 */
package analytics

import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.sync.SyncListener
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsEventsTest {

    /** A provider row's "see all" reports the provider before the row; the all-providers row only the row. */
    @Test
    fun overviewOpenedReachesTheTrackerWithItsRowSource() {
        val received = mutableListOf<AnalyticsEvent>()
        // Only onStarted records anything; the listener's other members do nothing.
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

        viewModel.track(AnalyticsEvents.OverviewOpened(PlaybackSource.Row.MostWatched(ContentProvider.RTL), "SHOW"))
        viewModel.track(AnalyticsEvents.OpenOverview(PlaybackSource.ProviderRow.Recent(ContentProvider.ALL), "WATCH"))
        // This lets work queued on the main looper run before the assertions read the list.
        ShadowLooper.idleMainLooper()

        // Each dimension is keyed by its name, so the comparison ignores their order.
        val dimensions = received[0].customDimensions.associate { it.dimension.name to it.value }
        assertEquals("open_overview", received[0].name)
        assertEquals("rtl_most_watched", received[0].label)
        // The source dimension repeats the label, and the type is the lower-cased "SHOW".
        assertEquals(mapOf("source" to "rtl_most_watched", "type" to "show"), dimensions)
        // The events arrive in the order they were tracked.
        assertEquals("recent", received[1].label)
    }
}
