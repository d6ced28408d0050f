package nl.norvovo.tv.presentation.ui.main.view

import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import app.overview.model.DetailModel
import app.res.IdIds
import app.res.StringIds
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.NorvovoServer
import testsupport.overview

/**
 * The full-screen error of the program started from its launcher: a series' detail that fails to load
 * shows it; its button reports back to the detail, which loads again, and the error closes.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorFragmentTest : TvProgramTest() {

    @Test
    fun aSeriesThatFailsToLoadShowsTheErrorAndItsButtonLoadsAgain() {
        val activity = startOnTheDashboard()
        val tile = activity.trackedSeriesTile("s2")
        // The service loses the series (its place in the list is taken, not removed, as the stand-in's threads may read it).
        val series = server.series[1]
        server.series[1] = NorvovoServer.Series("gone", series.title, series.description, series.genres, series.startYear, series.seasons)
        tile.performClick()
        fun error() = activity.supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<ErrorFragment>().singleOrNull()?.view
        idleUntil { error() != null }

        assertEquals(activity.getString(StringIds.error_title), error()!!.findViewById<TextView>(IdIds.titleText)!!.text.toString())
        val cta = error()!!.findViewById<Button>(IdIds.rowButton)!!
        assertEquals(activity.getString(StringIds.error_cta), cta.text.toString())

        server.series[1] = series
        cta.performClick()
        val detail = activity.currentScreen() as DetailFragment
        fun shown() = ((detail.overview()?.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow)?.item as? DetailModel.SeriesDetailModel
        idleUntil { error() == null && shown() != null }

        assertEquals(null, error())
        assertEquals(series.title, shown()!!.title)
    }
}
