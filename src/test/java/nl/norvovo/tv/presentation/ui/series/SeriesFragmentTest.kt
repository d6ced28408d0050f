package nl.norvovo.tv.presentation.ui.series

import nl.norvovo.tv.presentation.ui.TvGridScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.state.SeriesModel

/** T21: the tracked series screen, on the TV graph as App builds it, shows the stand-in's tracked series in its grid; a long press untracks one after confirmation. */
@RunWith(RobolectricTestRunner::class)
class SeriesFragmentTest : TvGridScreenTest("series-screen-test") {
    @Test
    fun showsTheTrackedSeriesAndUntracksALongPressedOneAfterConfirmation() {
        val run = longPressFirstAndConfirm<SeriesModel>(listOf("trackedseries/s2", "trackedseries/s3"), { SeriesFragment() }, { it.id }, "trackedseries")

        assertEquals(listOf("s2", "s3"), run.before)
        assertEquals(listOf("s3"), run.after)
        assertEquals(listOf("s3"), run.atServer)
    }
}
