/*
 * Inflates the whole player screen layout in a Robolectric activity, initializes the PlayerUiView
 * found in it and binds a hand-built VOD stream. A media key and a chapter seek follow, and the
 * main looper is idled after each so the player's callbacks reach the listener before the checks
 * run. All events collect in one list, so the checks look for any matching event or the last one
 * rather than for a fixed position. initialize runs before the listener is set and before
 * bindStream.
 */
package nl.norvovo.tv.presentation.ui.player.view

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chapter.Chapter
import component.ComponentHolder
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player4.PlaybackEvent
import app.player5.PlaybackMode
import app.player5.PlayerConfig
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.databinding.TvFragmentPlayerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.binding.PlayerControlsBinding

/**
 * The TV player's surface from its screen layout: the layout's player view plays a loaded
 * stream on the stand-in player from the stream's start position, play/pause keys reach the player,
 * and the player's time updates come out as the screen's playback events.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerUiViewTest {

    /**
     * Builds a complete VOD StreamContent; the values the test asserts are the manifest URL, the
     * start position of 90_000 ms and the one-hour duration.
     */
    private fun vodStream(): StreamContent {
        // 3600 s is one hour, so the chapter at 600_000 ms, ten minutes, lies inside the asset.
        val asset = ContentItem.Vod(id = "asset-1", contentId = "content-1", durationInSeconds = 3600)
        val handshake = StreamHandshake(
            manifestUrl = "https://cdn.example/stream/manifest.mpd", drm = null, streamSessionId = "session-1",
            streamSessionData = emptyMap<String, String>(), streamType = StreamType.VOD, sourceType = SourceType.DASH,
            asset = asset, askPincode = false, item = ItemMetadata("asset-1", "A film", null, "About a film", null),
            thumbnailsUrl = null, fastForward = FastForward(isEnabled = true, minimumAllowedOffset = 0L), hasDvr = null,
            startOffsetInSeconds = null, subtitles = emptyList(), analyticsModel = AnalyticsModel.create("viewer", "player", "asset"),
            vmapUrl = null, lowLatency = null, allowedSubtitleLanguages = null,
        )
        // CastCustomMetadata takes positional values; none of them is asserted in this test.
        val castMetadata = CastCustomMetadata(
            "1.0", "token", null, null, "tag", true, false, "content-1", null, null, "vod",
            null, "beginning", false, true, null, null, null,
        )
        // StreamPaddingInfo starts at 0 ms, so UI positions equal stream positions.
        // Specified(90_000L) is the start position in milliseconds.
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, StreamType.VOD, handshake, StreamPaddingInfo(startMs = 0L),
            castMetadata, PlayerConfig(false, 3.0, 30.0, false, false),
            false, false, false, false, false, PlayerStartPosition.Specified(90_000L),
            true, false, emptyList(), false,
        )
    }

    @Test
    fun `plays the stream from its start position and reports play, pause and time`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The screen's chapters view takes its formatter from the TV graph.
        ComponentHolder.initialize(TvComponents.createFactory().create((activity.application as App).appComponent, activity))
        // The view comes from the screen layout rather than a constructor, so it sits among the
        // screen's other views, such as the chapters view.
        val binding = TvFragmentPlayerBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val view = binding.playerUiView
        val events = mutableListOf<PlaybackEvent>()
        view.initialize()
        view.setPlayerListener { events += it }

        view.bindStream(vodStream(), false)
        // Idling runs the source load and playback start that bindStream set off.
        ShadowLooper.idleMainLooper()

        val player = view.player!!
        assertEquals("https://cdn.example/stream/manifest.mpd", player.source!!.config.url)
        // 90_000 ms divided by 1000 gives a startOffset of 90.0 seconds; a delta of 0.0 demands
        // that exact value.
        assertEquals(90.0, player.source!!.config.options.startOffset!!, 0.0)
        assertTrue(player.isPlaying)
        assertTrue(events.any { it == PlaybackEvent.Playing })
        // The controls are already showing once playback starts.
        assertTrue(view.isControlsVisible())

        // One ACTION_DOWN of play/pause toggles playing to paused, and dispatchKey returns true
        // because the key was consumed.
        assertTrue(view.dispatchKey(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)))
        ShadowLooper.idleMainLooper()
        assertFalse(player.isPlaying)
        assertTrue(events.any { it == PlaybackEvent.Paused })
        // The controls shown by the key show the play icon only.
        val controls = PlayerControlsBinding.bind(view)
        // While paused the pause icon is GONE and the play icon VISIBLE.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(controls.pauseIcon.visibility, controls.playIcon.visibility))

        // Seeks to the chapter start at 600_000 ms, ten minutes in.
        view.seekToChapter(Chapter(600_000L, "Hoofdstuk 2"))
        ShadowLooper.idleMainLooper()
        // last() skips earlier time updates, such as those from the 90-second start, and reads the
        // one after the seek.
        val time = events.filterIsInstance<PlaybackEvent.TimeChanged>().last()
        // With zero start padding, the UI position equals the chapter start exactly.
        assertEquals(600_000L, time.progress.uiPositionMs)
        // No ad is reported as playing on this time update.
        assertFalse(time.isAdPlaying)
    }
}
