/*
 * Feeds one PlayNextView a VOD item and then an EPG item, and records each start in one list,
 * tagged by the listener that fired. The list therefore shows which listener ran and how many
 * times. Clicks and countdown ticks are mixed for both items to show which trigger each type
 * ignores.
 */
package nl.norvovo.tv.presentation.ui.player.playnext.view

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.player5.ContentKind
import app.player5.PlaybackMode
import app.player5.StreamType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playnext.PlayNextItem
import playnext.PlayNextType

/** Play next: the next episode starts on a click, the next programme only when the countdown reaches zero, each once. */
@RunWith(RobolectricTestRunner::class)
class PlayNextViewTest {

    /**
     * Builds an item of the given type: EPG items get non-null second and third fields and
     * StreamType.LIVE, while VOD items get nulls and StreamType.VOD.
     */
    private fun item(type: PlayNextType) = PlayNextItem(
        "next-1", if (type == PlayNextType.EPG) "npo1-2026" else null, if (type == PlayNextType.EPG) "npo1" else null,
        type, "Het Journaal", "", if (type == PlayNextType.EPG) StreamType.LIVE else StreamType.VOD,
        null, null, PlaybackMode.ON_DEMAND, ContentKind.VOD,
    )

    @Test
    fun `a click starts the next episode once, the next programme waits for the countdown`() {
        val view = PlayNextView(ApplicationProvider.getApplicationContext<Context>())
        val started = mutableListOf<String>()
        view.setPlayNextVodListener { started += "vod:" + it.id }
        view.setPlayNextEpgListener { started += "epg:" + it.id }

        view.setModel(item(PlayNextType.VOD))
        view.performClick()
        // The second click, and then the tick at zero, must not start the VOD item again: exactly
        // one "vod" entry is expected.
        view.performClick()
        view.onCountdownTick(0)
        assertEquals(listOf("vod:next-1"), started)

        // The model is replaced on the same view, so the earlier VOD start stays in the list.
        view.setModel(item(PlayNextType.EPG))
        view.performClick()
        // A click and a tick at 3 start nothing for an EPG item.
        view.onCountdownTick(3)
        assertEquals(listOf("vod:next-1"), started)
        // Only the tick at zero starts the EPG item, through the EPG listener.
        view.onCountdownTick(0)
        assertEquals(listOf("vod:next-1", "epg:next-1"), started)
    }
}
