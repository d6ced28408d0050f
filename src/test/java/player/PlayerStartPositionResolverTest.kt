package player

import app.player.AssetPadding
import app.playback.ContentItem
import app.player5.StreamType
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import playback.PlayStartPosition

/**
 * Where playback starts: a video watched to the end starts again from the beginning, and a
 * position picked in a padded programme is moved onto the stream's own padding.
 */
class PlayerStartPositionResolverTest {
    private val resolver = PlayerStartPositionResolver()
    private val video = ContentItem.Vod("v1", "v1", durationInSeconds = 1500)

    @Test
    fun aFullyWatchedVideoStartsFromTheBeginningAndAPartlyWatchedOneResumes() {
        val fullyWatched = resolver.resolve(video, StreamType.VOD, 1450, PlayStartPosition.DefaultPadding, AssetPadding(0, 0))
        assertTrue(fullyWatched is PlayerStartPosition.Beginning)

        val resumed = resolver.resolve(video, StreamType.VOD, 600, PlayStartPosition.DefaultPadding, AssetPadding(0, 0))
        assertEquals(600_000L, (resumed as PlayerStartPosition.Specified).positionMs)
    }

    @Test
    fun aPickedPositionTakesTheStreamsPaddingInsteadOfTheOneItIncluded() {
        val position = resolver.resolve(
            video, StreamType.REPLAY, null, PlayStartPosition.SpecifiedPadding(positionMs = 5_000, includedPaddingMs = 2_000), AssetPadding(60_000, 0),
        )
        assertEquals(63_000L, (position as PlayerStartPosition.Specified).positionMs)
    }
}
