package nl.norvovo.tv.presentation.ui.watchlist

import app.model.VideoModel
import nl.norvovo.tv.presentation.ui.TvGridScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watchlist screen, on the TV graph as App builds it, shows the stand-in's watchlist in its grid; a long press removes an item after confirmation. */
@RunWith(RobolectricTestRunner::class)
class WatchlistFragmentTest : TvGridScreenTest("watchlist-screen-test") {
    @Test
    fun showsTheWatchlistAndRemovesALongPressedItemAfterConfirmation() {
        val run = longPressFirstAndConfirm<VideoModel>(listOf("watchlist/s2-season1-e1", "watchlist/s3-season1-e4"), { WatchlistFragment() }, { it.id }, "watchlist")

        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), run.before)
        assertEquals(listOf("s2-season1-e1"), run.after)
        assertEquals(listOf("s2-season1-e1"), run.atServer)
    }
}
