package subtitles

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.di7.AppComponentFactory
import nl.norvovo.tv.app.di.tv.TvComponents
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.SourceType
import app.playback.StreamHandshake
import app.playback.Subtitles
import app.player5.PlaybackMode
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import app.player5.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import subtitlestate.SubtitlesStateValue

/**
 * Subtitles in the player: the stream's subtitles reach the player as tracks; with the
 * profile's subtitles off the service's auto-selected track is shown, and a track the viewer picks is
 * remembered for the profile, so the next stream starts with the same language.
 */
@RunWith(RobolectricTestRunner::class)
class SubtitlesViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /** The TV graph as App builds it: the player screen's subtitle view model comes from it. */
    private val app = AppComponentFactory.factory().create(RuntimeEnvironment.getApplication())
    private val graph = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get())

    private fun viewModel() = graph.subtitlesViewModel().also { it.selectedTrack.observeForever { } }

    private fun stream(): StreamContent {
        val asset = ContentItem.Vod(id = "s1-season1-e2", contentId = "s1-season1-e2", durationInSeconds = 1500)
        val subtitles = listOf(
            Subtitles("nl-${System.nanoTime()}", "Nederlands", "https://subs.example/nl.vtt", "nl", true),
            Subtitles("en-${System.nanoTime()}", "English", "https://subs.example/en.vtt", "en", false),
        )
        val handshake = StreamHandshake(
            "https://stream.streaming.example/vod/s1-season1-e2/manifest.mpd", null, "session-1", emptyMap<String, String>(), StreamType.VOD,
            SourceType.DASH, asset, false, null, null, FastForward(isEnabled = true, minimumAllowedOffset = 0L), false, null, subtitles,
            AnalyticsModel.create("viewer", "player", "asset"), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, "s1-season1-e2", null, null, "OnDemand", null, "Resume", true, true, null, null, null)
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, StreamType.VOD, handshake, StreamPaddingInfo(startMs = 0L), cast, PlayerConfig(false, 30.0, 50.0, false, false),
            false, false, false, false, false, PlayerStartPosition.Beginning.INSTANCE, true, false, emptyList(), false,
        )
    }

    /** Loads the stream into a player and hands its subtitle tracks to a new view model, as the player screen does. */
    private fun play(): Pair<SubtitlesViewModel, List<com.bitmovin.player.api.media.subtitle.SubtitleTrack>> {
        val content = stream()
        val wrapper = PlayerWrapper(context, PlayerViewConfig(UiConfig.Disabled), com.bitmovin.player.api.PlayerConfig(), false, {}, { false })
        wrapper.load(content, null, false, content.startPosition, false)
        val tracks = wrapper.player.source!!.availableSubtitleTracks
        val viewModel = viewModel()
        viewModel.setContent(content)
        viewModel.updateSubtitles(tracks, null)
        ShadowLooper.idleMainLooper()
        return viewModel to tracks
    }

    @Test
    fun thePickedTrackIsRememberedForTheNextStream() {
        val (first, tracks) = play()
        assertEquals(listOf("Nederlands", "English"), tracks.map { it.label })
        // Subtitles are off for the profile: the track the service marks auto-selected shows.
        assertEquals(tracks[0].id, first.selectedTrack.value)

        first.setSelectedTrackId(tracks[1].id)
        ShadowLooper.idleMainLooper()
        assertEquals(SubtitlesStateValue(hasAvailableSubtitles = true, isSubtitleSettingEnabled = true), first.subtitlesState.value)

        val (next, nextTracks) = play()
        assertEquals(nextTracks.single { it.label == "English" }.id, next.selectedTrack.value)
    }
}
