package nl.norvovo.mobile.presentation.ui.home

import android.content.Intent
import nl.norvovo.mobile.app.application.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import series.SeriesModel
import testsupport.MobileTestRunner
import video.VideoModel

/**
 * Share: the rows' share functions hand a video or a series to the program's share view
 * model, which builds the content's link and opens the system share sheet with it.
 */
@RunWith(MobileTestRunner::class)
class VideoDynamicLinkFunctionTest {

    @Test
    fun sharingAVideoOrASeriesOpensTheShareSheetWithItsLink() {
        val app = RuntimeEnvironment.getApplication() as App
        val share = app.appComponent().viewModelComponent().shareViewModel()

        VideoDynamicLinkFunction(share)(VideoModel("s1-season1-e2", "Aflevering 2"))
        val video = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, video.action)
        assertEquals("Aflevering 2 https://www.streaming.example/video/s1-season1-e2", video.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        SeriesDynamicLinkFunction(share)(SeriesModel("s1", "Serie 1"))
        val series = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Serie 1 https://www.streaming.example/series/s1", series.getStringExtra(Intent.EXTRA_TEXT))
    }
}
