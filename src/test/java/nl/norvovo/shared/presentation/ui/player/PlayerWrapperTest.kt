/*
 * Builds a video-on-demand StreamContent around a DASH handshake and loads it into a PlayerWrapper
 * under Robolectric. It then reads the SourceConfig the wrapper gave its Bitmovin player and
 * checks the URL, type, DRM licence URL, title, description, start offset and timeline reference
 * point.
 */
package nl.norvovo.shared.presentation.ui.player

import androidx.test.core.app.ApplicationProvider
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.Drm
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player5.PlaybackMode
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerWrapperTest {

    @Test
    fun `load hands the player a DASH source with DRM, handshake titles and the start offset`() {
        val asset = ContentItem.Vod(id = "asset-1", contentId = "content-1", durationInSeconds = 3600)
        // startOffsetInSeconds is null, so the 30-second offset checked below can only come from
        // the start position passed to load.
        val handshake = StreamHandshake(
            manifestUrl = "https://cdn.example/stream/manifest.mpd",
            drm = Drm(licenseUrl = "https://license.example/wv", headers = mapOf("x-token" to "t")),
            streamSessionId = "session-1",
            streamSessionData = emptyMap<String, String>(),
            streamType = StreamType.VOD,
            sourceType = SourceType.DASH,
            asset = asset,
            askPincode = false,
            item = ItemMetadata("asset-1", "A film", null, "About a film", null),
            thumbnailsUrl = null,
            fastForward = FastForward(isEnabled = true, minimumAllowedOffset = 0L),
            hasDvr = null,
            startOffsetInSeconds = null,
            subtitles = emptyList(),
            analyticsModel = AnalyticsModel.create("viewer", "player", "asset"),
            vmapUrl = null,
            lowLatency = null,
            allowedSubtitleLanguages = null,
        )
        // Only passed through into StreamContent; none of these values are asserted.
        val castMetadata = CastCustomMetadata(
            "1.0", "token", null, null, "tag", true, false, "content-1", null, null, "vod",
            null, "beginning", false, true, null, null, null,
        )
        // PlayerStartPosition.Specified holds milliseconds: 30,000 ms is the 30.0 seconds expected
        // as the source's start offset.
        val streamContent = StreamContent(
            PlaybackMode.ON_DEMAND, asset, StreamType.VOD, handshake, StreamPaddingInfo(startMs = 0L),
            castMetadata, app.player5.PlayerConfig(false, 3.0, 30.0, false, false),
            false, false, false, false, false, PlayerStartPosition.Specified(30_000L),
            true, false, emptyList(), false,
        )
        // The UI is disabled, session controllers are off, and both listeners do nothing, so load
        // is the only thing that acts on the player.
        val wrapper = PlayerWrapper(
            ApplicationProvider.getApplicationContext(),
            PlayerViewConfig(UiConfig.Disabled),
            PlayerConfig(),
            enableSessionControllers = false,
            adPositionListener = {},
            playerIsStuckListener = { false },
        )

        // The start position is passed explicitly as the StreamContent's own Specified(30_000)
        // value.
        wrapper.load(streamContent, null, false, streamContent.startPosition, false)

        // If load set no source, `!!` throws and the test fails here.
        val config = wrapper.player.source!!.config
        assertEquals("https://cdn.example/stream/manifest.mpd", config.url)
        assertEquals(com.bitmovin.player.api.source.SourceType.Dash, config.type)
        assertEquals("https://license.example/wv", config.drmConfig?.licenseUrl)
        assertEquals("A film", config.title)
        assertEquals("About a film", config.description)
        // A delta of 0.0 requires exactly 30.0.
        assertEquals(30.0, config.options.startOffset!!, 0.0)
        // Start means the 30-second offset counts from the beginning of the timeline.
        assertEquals(TimelineReferencePoint.Start, config.options.timelineReferencePoint)
    }
}
