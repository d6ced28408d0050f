/*
 * Exercises the play-next card on its own, outside any player screen, advancing the main looper's
 * clock by hand. The VOD tests bind an item and idle for seventeen seconds, which the first
 * assertion shows is long enough for the countdown to finish, then read which ids the VOD listener
 * received. The EPG test feeds countdown ticks directly.
 */
package nl.norvovo.mobile.presentation.ui.player.playnext.view

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.player5.ContentKind
import app.player5.PlaybackMode
import app.player5.StreamType
import java.time.Duration
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playnext.PlayNextItem
import playnext.PlayNextType

/**
 * Play next in the mobile player: the next episode starts when the button's countdown
 * runs out unless the viewer stops watching; the next programme of the guide starts once, at zero.
 */
@RunWith(RobolectricTestRunner::class)
class PlayNextViewTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)

    /**
     * Only the id and type vary between items; the image address is built from the id.
     */
    private fun item(id: String, type: PlayNextType) = PlayNextItem(
        id, null, "c1", type, "Het Polderhuis, aflevering 3", "https://img/$id", StreamType.VOD, null, null, PlaybackMode.ON_DEMAND, ContentKind.VOD,
    )

    @Test
    fun theNextEpisodeStartsWhenTheCountdownEndsUnlessTheViewerStops() {
        val played = mutableListOf<String>()
        val view = PlayNextView(context).apply { setPlayNextVodListener { played += it } }

        view.bind(item("s1-season1-e3", PlayNextType.VOD)) {}
        // Seventeen seconds of looper time lets the countdown run out and fire the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        assertEquals(listOf("s1-season1-e3"), played)

        view.bind(item("s1-season1-e4", PlayNextType.VOD)) {}
        // Stop is tapped before any time passes, so the second episode must never reach the list.
        view.findViewById<android.view.View>(R.id.stop_watching_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        assertEquals(listOf("s1-season1-e3"), played)

        // A card bound again before its countdown ends plays only the episode it shows now.
        view.bind(item("s1-season1-e5", PlayNextType.VOD)) {}
        // Binding e6 over e5 replaces the running countdown, so the list gains only e6.
        view.bind(item("s1-season1-e6", PlayNextType.VOD)) {}
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        assertEquals(listOf("s1-season1-e3", "s1-season1-e6"), played)

        // Closing the card stops it too.
        view.bind(item("s1-season1-e7", PlayNextType.VOD)) {}
        // Uses the close button rather than stop watching, and the list must still hold only two
        // ids.
        view.findViewById<android.view.View>(R.id.close_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        assertEquals(listOf("s1-season1-e3", "s1-season1-e6"), played)
    }

    @Test
    fun theNextProgrammeStartsOnceAtZero() {
        val played = mutableListOf<String>()
        val view = PlayNextView(context).apply { setPlayNextEpgListener { played += it.id } }
        view.setEpg(item("c1-next", PlayNextType.EPG))

        // Calls the ticks directly rather than through the clock. The repeated zero checks that
        // the programme does not start twice.
        listOf(2, 1, 0, 0).forEach(view::onCountdownTick)
        assertEquals(listOf("c1-next"), played)
    }

    @Test
    fun aCardTakenOffTheScreenStartsNothing() {
        val played = mutableListOf<String>()
        val view = PlayNextView(context).apply { setPlayNextVodListener { played += it } }
        // Attaches the view to an activity so the removal below detaches it from a window.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)

        view.bind(item("s1-season1-e3", PlayNextType.VOD)) {}
        // The player screen closes while the countdown runs.
        (view.parent as ViewGroup).removeView(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        assertEquals(emptyList<String>(), played)
    }
}
