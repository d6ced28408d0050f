/*
 * Builds selector data from two player tracks with "en" as the chosen id. It checks the group's
 * title from resources, that the track order is kept, and that only the matching item is marked.
 */
package subtitles2

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.player4.PlayerSubtitleTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subtitles.SubtitleItem

@RunWith(RobolectricTestRunner::class)
class SubtitleMapperTest {

    @Test
    fun `the selector lists the player's tracks in order and marks only the chosen one`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val tracks = listOf(
            PlayerSubtitleTrack("nl", "Nederlands", SubtitleTrack(id = "nl", language = "nl"), null),
            PlayerSubtitleTrack("en", "English", SubtitleTrack(id = "en", language = "en"), null),
        )

        // The second argument is the id of the track to mark as chosen.
        val group = SubtitleMapper(context.resources).buildSubtitles(tracks, "en")

        assertEquals(context.getString(app.res.StringIds2.subtitlesTitle), group.title)
        assertEquals(listOf(SubtitleItem("nl", "Nederlands", false), SubtitleItem("en", "English", true)), group.items)
    }
}
