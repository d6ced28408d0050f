/*
 * Exercises PlayerUiView with no fragment around it. The view is added to the activity's content,
 * given a listener that records every PlayerUiEvent, started, and then loaded through
 * playerWrapper with a hand-built on-demand StreamContent. Two touch-downs on the fast-forward
 * image, followed by 600 ms of main-looper time, must move the player's current time from 0 to 20
 * seconds and emit a single SkipForwardClicked. A click on close must then emit BackClicked. The
 * steps run in this order: start, load, read player.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player5.PlaybackMode
import app.player5.PlayerConfig
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import events.BackClicked
import events.PlayerUiEvent
import events.SkipForwardClicked
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.MobileTestRunner

/**
 * The mobile player's controls: two taps on skip forward move the stand-in player's
 * stream on by twenty seconds and tell the screen; the close button asks the screen to go back.
 */
@RunWith(MobileTestRunner::class)
class PlayerUiViewTest : MobileScreenTest() {

    /**
     * Builds a 1500-second VOD item whose handshake has fast forward enabled with a minimum offset
     * of 0. Every argument is positional, so the values must stay in the constructors' parameter
     * order.
     */
    private fun stream(): StreamContent {
        val asset = ContentItem.Vod(id = "s1-season1-e2", contentId = "s1-season1-e2", durationInSeconds = 1500)
        val handshake = StreamHandshake(
            "https://stream.streaming.example/vod/s1-season1-e2/manifest.mpd", null, "session-1", emptyMap<String, String>(), StreamType.VOD,
            SourceType.DASH, asset, false, null, null, FastForward(isEnabled = true, minimumAllowedOffset = 0L), false, null, emptyList(),
            AnalyticsModel.create("viewer", "player", "asset"), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, "s1-season1-e2", null, null, "OnDemand", null, "Resume", true, true, null, null, null)
        // The start position is Beginning, which is why the player's time is 0.0 before any tap.
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, StreamType.VOD, handshake, StreamPaddingInfo(startMs = 0L), cast, PlayerConfig(false, 30.0, 50.0, false, false),
            false, false, false, false, false, PlayerStartPosition.Beginning.INSTANCE, true, false, emptyList(), false,
        )
    }

    /**
     * Sends only an ACTION_DOWN at (0, 0), with the same down time and event time and no
     * ACTION_UP. The test relies on the control counting a tap from the down event alone.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    }

    @Test
    fun skipForwardMovesThePlayerAndCloseGoesBack() {
        val (activity, _) = launch()
        val view = PlayerUiView(activity)
        activity.requireViewById<ViewGroup>(android.R.id.content).addView(view)
        val events = mutableListOf<PlayerUiEvent>()
        view.setUiListener { events += it }
        view.onStart()
        val content = stream()
        // The start position passed here is the one the content itself carries.
        view.playerWrapper!!.load(content, null, false, content.startPosition, false)
        val player = view.player!!
        assertEquals(0.0, player.currentTime, 0.0)

        val forward = view.requireViewById<View>(R.id.player_fast_forward).requireViewById<View>(R.id.fast_forward_image)
        tap(forward)
        tap(forward)
        // The skip lands once the taps pause for half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Two taps at 10 seconds each: 0 + 10 + 10 = 20 seconds.
        assertEquals(20.0, player.currentTime, 0.0)
        // The two taps yield one event, not one per tap.
        assertEquals(listOf<PlayerUiEvent>(SkipForwardClicked), events)

        view.requireViewById<View>(R.id.player_close).performClick()
        // Only the last event is checked, so the earlier SkipForwardClicked does not get in the
        // way.
        assertEquals(BackClicked, events.last())
    }
}
