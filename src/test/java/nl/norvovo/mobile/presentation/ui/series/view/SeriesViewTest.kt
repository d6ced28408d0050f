/*
 * Builds a SeriesView on a resumed activity and binds it twice: first with two series and hasMore,
 * then with an error. The click and overview listeners both add to one list, so a single assertion
 * checks what each tap reports and in what order.
 */
package nl.norvovo.mobile.presentation.ui.series.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem
import testsupport.MobileTestRunner

/**
 * A row of series (SeriesView with its tile controller): the series' tiles with a "show all" tile
 * when more exist, each tile reporting its series, and the error view in place of the tiles on an
 * error.
 */
@RunWith(MobileTestRunner::class)
class SeriesViewTest {

    @Test
    fun seriesShowAsTilesWithShowAllAndAnErrorReplacesThem() {
        // The activity is only created, started and resumed here, not given a full setup().
        val activity = manifestActivity().create(Bundle()).start().resume().get()
        val view = SeriesView(activity)
        activity.setContentView(view)
        val items = listOf(SeriesItem("s1", "Eerste", null), SeriesItem("s2", "Tweede", null))
        val clicked = mutableListOf<Any>()
        // Each tile click adds a pair of its position and the series id.
        view.setItemClickListener { index, item -> clicked += index to item.id }
        // The overview listener adds its Int argument alone.
        view.setOpenOverviewListener { clicked += it }

        view.bindDisplay(SeriesDisplay.Content(items, hasMore = true), "Series")
        val list = view.requireViewById<RecyclerView>(R.id.series_recycler_view)
        // Runs the main looper's queued work so the adapter is bound, then lays out the list by
        // hand so it has child views.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        // Three items: the two series plus a show-all tile, because hasMore is true.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.series_header_more).visibility)
        assertEquals("Tweede", list.getChildAt(1).requireViewById<TextView>(R.id.series_tile_title).text.toString())
        list.getChildAt(1).performClick()
        list.getChildAt(2).performClick()
        view.requireViewById<View>(R.id.series_header_more).performClick()
        // Tile 1 reports 1 to "s2", the show-all tile reports its position 2, and the header's
        // more button reports -1.
        assertEquals(listOf<Any>(1 to "s2", 2, -1), clicked)

        // Binding an error hides the list and the header's more button, and shows the error view.
        view.bindDisplay(SeriesDisplay.Error(NotificationDisplay("Kan niet laden", null, Sentiment.NEGATIVE)), "Series")
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.series_error_view).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.series_header_more).visibility)
    }
}
