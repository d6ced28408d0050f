/*
 * Loads a VOD StreamContent into a PlayerWrapper under Robolectric, then uses reflection to reach
 * the MediaSessionCompat held by the wrapper's controller and that session's internal
 * implementation. From the implementation it reads the published metadata, the playback state and
 * the registered callback, and it calls that callback as a remote would. Play and seek go to the
 * player directly. The main looper is idled after each change so the session state is current
 * before it is read.
 */
package app.player2

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import app.content.ImageSizes
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player5.PlaybackMode
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The media session: a player with session controllers publishes what plays (title,
 * description, poster) and its play/pause state, and a remote's play and pause reach the player.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSessionControllerTest {

    /**
     * Every constructor argument is filled positionally. What the test checks comes from the VOD
     * asset and from ItemMetadata, whose second and fourth strings become the session's title and
     * description.
     */
    private fun stream(): StreamContent {
        // The asset is 1500 seconds long, so the later 90-second seek falls well inside it.
        val asset = ContentItem.Vod(id = "s1-season1-e2", contentId = "s1-season1-e2", durationInSeconds = 1500)
        val poster = ImageSizes("https://img/o", "https://img/s", "https://img/m", "https://img/l")
        val handshake = StreamHandshake(
            "https://stream.streaming.example/vod/s1-season1-e2/manifest.mpd", null, "session-1", emptyMap<String, String>(), StreamType.VOD,
            SourceType.DASH, asset, false, ItemMetadata("s1-season1-e2", "Het Polderhuis", "Aflevering 2", "Drama op de polder", poster), null,
            FastForward(isEnabled = true, minimumAllowedOffset = 0L), false, null, emptyList(), AnalyticsModel.create("viewer", "player", "asset"),
            null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, "s1-season1-e2", null, null, "OnDemand", null, "Resume", true, true, null, null, null)
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, StreamType.VOD, handshake, StreamPaddingInfo(startMs = 0L), cast, app.player5.PlayerConfig(false, 30.0, 50.0, false, false),
            false, false, false, false, false, PlayerStartPosition.Beginning.INSTANCE, true, false, emptyList(), false,
        )
    }

    @Test
    fun theSessionShowsWhatPlaysAndARemotesPauseAndPlayReachThePlayer() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val wrapper = PlayerWrapper(context, PlayerViewConfig(UiConfig.Disabled), PlayerConfig(), true, {}, { false })
        val content = stream()
        // Metadata is read only after load, so the session reflects this content.
        wrapper.load(content, null, false, content.startPosition, false)
        // The session belongs to the wrapper's controller. Robolectric runs no media session service, so what a
        // remote would read (metadata, state) and the callback a remote's keys reach are taken from the session.
        val controller = PlayerWrapper::class.java.getDeclaredField("castTracker").apply { isAccessible = true }.get(wrapper) as MediaSessionController
        val session = MediaSessionController::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(controller) as MediaSessionCompat
        // mImpl is the compat session's implementation object, and its concrete class depends on
        // the API level Robolectric simulates.
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)!!
        // published walks from the implementation's class up through its superclasses and takes
        // the first one that declares the named field, since the field may live in a base class.
        // firstNotNullOf throws if no class declares it.
        fun published(name: String): Any? = generateSequence<Class<*>>(impl.javaClass) { it.superclass }
            .firstNotNullOf { runCatching { it.getDeclaredField(name) }.getOrNull() }.apply { isAccessible = true }.get(impl)
        val remote = published("mCallback") as MediaSessionCompat.Callback

        val metadata = published("mMetadata") as MediaMetadataCompat
        assertEquals("Het Polderhuis", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals("Drama op de polder", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
        assertTrue(session.isActive)

        // play is called on the player, not through the callback, so this step checks that player
        // changes reach the session.
        wrapper.player.play()
        ShadowLooper.idleMainLooper()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, (published("mPlaybackState") as PlaybackStateCompat).state)

        // Paused at 90 s, the session's position reads 90000 ms, the unit a remote's progress bar takes.
        wrapper.player.seek(90.0)
        // onPause goes through the session's callback, the route a remote's pause key takes, and
        // must pause the player itself.
        remote.onPause()
        ShadowLooper.idleMainLooper()
        assertFalse(wrapper.player.isPlaying)
        val paused = published("mPlaybackState") as PlaybackStateCompat
        assertEquals(PlaybackStateCompat.STATE_PAUSED, paused.state)
        assertEquals(90_000L, paused.position)

        // onPlay resumes from the paused state, covering a remote's play key as well.
        remote.onPlay()
        ShadowLooper.idleMainLooper()
        assertTrue(wrapper.player.isPlaying)
    }
}
