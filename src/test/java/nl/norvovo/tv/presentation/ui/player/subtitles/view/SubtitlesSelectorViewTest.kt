/*
 * Turns two player subtitle tracks into selector items through SubtitleMapper and hands them to
 * SubtitlesSelectorView. The view is then sized by hand so its list creates row holders. Clicking
 * the second row is checked against both the click listener and the view's visibility.
 */
package nl.norvovo.tv.presentation.ui.player.subtitles.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.player4.PlayerSubtitleTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import subtitles.SubtitleItem
import subtitles2.SubtitleMapper
import ui.binding.EpgGridFocusBinding

/** Subtitles: the selector lists the player's tracks; picking one hides the selector and hands the track on. */
@RunWith(RobolectricTestRunner::class)
class SubtitlesSelectorViewTest {

    @Test
    fun `picking a track hides the selector and hands that track on`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = SubtitlesSelectorView(context)
        val tracks = listOf(
            PlayerSubtitleTrack("nl", "Nederlands", SubtitleTrack(id = "nl", language = "nl"), null),
            PlayerSubtitleTrack("en", "English", SubtitleTrack(id = "en", language = "en"), null),
        )
        val picked = mutableListOf<Pair<Int, SubtitleItem>>()
        view.setOnItemClickedListener { position, item -> picked += position to item }
        // With "nl" passed as the language, the mapper output is expected to hold exactly one item
        // per track, two in all.
        view.setSelector(SubtitleMapper(context.resources).buildSubtitles(tracks, "nl"))
        view.visibility = View.VISIBLE
        // The view is not attached to a window, so measuring and laying it out at exactly 800 by
        // 600 is what lets the list bind rows; without it findViewHolderForAdapterPosition returns
        // null.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 800, 600)
        ShadowLooper.idleMainLooper()

        val list: RecyclerView = EpgGridFocusBinding.bind(view).programRecycler
        assertEquals(2, list.adapter!!.itemCount)
        // Clicks the row at adapter position 1, the English track.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The listener gets position 1 and the English item, with false as its third field.
        assertEquals(listOf(1 to SubtitleItem("en", "English", false)), picked)
        assertEquals(View.GONE, view.visibility)
    }
}
