package nl.norvovo.tv.presentation.ui.profile.watchhistory

import app.model.VideoModel
import nl.norvovo.tv.presentation.ui.TvGridScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch history screen, on the TV graph as App builds it, shows what the account watched last at the stand-in; a long press removes an item after confirmation. */
@RunWith(RobolectricTestRunner::class)
class WatchHistoryFragmentTest : TvGridScreenTest("watch-history-screen-test") {
    @Test
    fun showsTheLastViewedAndRemovesALongPressedItemAfterConfirmation() {
        val seed = listOf("s2-season1-e1", "s3-season1-e4").map { "progress?contentId=$it&progressSeconds=60" }
        val run = longPressFirstAndConfirm<VideoModel>(seed, { WatchHistoryFragment() }, { it.id }, "lastviewed")

        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), run.before)
        assertEquals(listOf("s2-season1-e1"), run.after)
        assertEquals(listOf("s2-season1-e1"), run.atServer)
    }
}
