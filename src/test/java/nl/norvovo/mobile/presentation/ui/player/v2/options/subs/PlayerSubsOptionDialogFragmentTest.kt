package nl.norvovo.mobile.presentation.ui.player.v2.options.subs

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.SourceType
import app.playback.StreamHandshake
import app.playback.Subtitles
import app.player5.PlaybackMode
import app.player5.PlayerConfig2
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import component.BroomInjector
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import subtitles.SubtitlesViewModel
import testsupport.MobileTestRunner
import views.OptionView
import views.TitleView

/**
 * Player options, subtitles: the mobile player's subtitle sheet lists the tracks of the
 * stream playing on the player and a track picked there is the one the player shows.
 */
@RunWith(MobileTestRunner::class)
class PlayerSubsOptionDialogFragmentTest : MobileScreenTest() {

    private fun stream(): StreamContent {
        val asset = ContentItem.Vod(id = "s1-season1-e2", contentId = "s1-season1-e2", durationInSeconds = 1500)
        val subtitles = listOf(
            Subtitles("nl", "Nederlands", "https://subs.example/nl.vtt", "nl", true),
            Subtitles("en", "English", "https://subs.example/en.vtt", "en", false),
        )
        val handshake = StreamHandshake(
            "https://stream.streaming.example/vod/s1-season1-e2/manifest.mpd", null, "session-1", emptyMap<String, String>(), StreamType.VOD,
            SourceType.DASH, asset, false, null, null, FastForward(isEnabled = true, minimumAllowedOffset = 0L), false, null, subtitles,
            AnalyticsModel.create("viewer", "player", "asset"), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, "s1-season1-e2", null, null, "OnDemand", null, "Resume", true, true, null, null, null)
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, StreamType.VOD, handshake, StreamPaddingInfo(startMs = 0L), cast, PlayerConfig2(false, 30.0, 50.0, false, false),
            false, false, false, false, false, PlayerStartPosition.Beginning.INSTANCE, true, false, emptyList(), false,
        )
    }

    @Test
    fun aTrackPickedOnTheSheetIsShownByThePlayer() {
        val (activity, _) = launch()
        // The player screen's share of the choice, on the activity as the sheet takes it: the stream
        // is loaded, its tracks handed on, and the chosen track set on the player.
        val viewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BroomInjector.appComponent()!!.subtitleViewModel() as T
        })[SubtitlesViewModel::class.java]
        val content = stream()
        val wrapper = PlayerWrapper(activity, PlayerViewConfig(UiConfig.Disabled), PlayerConfig(), false, {}, { false })
        wrapper.load(content, null, false, content.startPosition, false)
        val tracks = wrapper.player.source!!.availableSubtitleTracks
        viewModel.selectedTrack.observe(activity) { wrapper.setSubtitle(it) }
        viewModel.setContent(content)
        viewModel.updateSubtitles(tracks, null)
        settle { viewModel.selectedTrack.value != null }
        // Subtitles are off for the profile: the track the service marks auto-selected shows.
        assertEquals(tracks[0].id, wrapper.player.source!!.selectedSubtitleTrack?.id)

        val sheet = PlayerSubsOptionDialogFragment()
        sheet.show(activity.supportFragmentManager, "subtitles")
        val list = { sheet.view?.findViewById<android.view.ViewGroup>(R.id.container) }
        settle { list()?.childCount == 3 }
        val rows = list()!!.children.toList()
        assertEquals(activity.getString(R.string.player_subtitles_title), (rows[0] as TitleView).title)
        assertEquals(listOf("Nederlands", "English"), rows.drop(1).map { it.findViewById<TextView>(R.id.option_label)!!.text.toString() })
        assertEquals(listOf(true, false), rows.drop(1).map { (it as OptionView).isSelected })

        rows[2].performClick()
        settle { sheet.dialog == null }
        assertEquals(tracks.single { it.label == "English" }.id, wrapper.player.source!!.selectedSubtitleTrack?.id)
        assertNull(activity.supportFragmentManager.findFragmentByTag("subtitles"))
    }
}
