/*
 * Drives the overview view model, taken from the app's component graph, against a NorvovoServer
 * started in the test. The paging test signs in and puts 25 videos on the watchlist over plain
 * HTTP. It expects 20 items after loadOverview and 25 after loadNextPage. The second test signs no
 * one in, loads a channel's row and expects one tile for each series of the channel. Each LiveData
 * that is read first gets an empty observer, since its value only updates while it is observed.
 */
package overview

import androidx.lifecycle.Observer
import args.NavigationState
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.ui.overview.model.OverviewType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import placementmodels.Resource
import server.NorvovoServer
import testsupport.MobileTestRunner
import testsupport.idleUntil

/**
 * The overview's paging: a row longer than a page shows its first page and the row's count, then
 * the next page added after it on scrolling. With no one signed in, a row's tiles show all the same.
 */
@RunWith(MobileTestRunner::class)
class OverviewViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aLongRowShowsItsFirstPageThenTheNextAfterIt() {
        signInAtStandIn(url)
        val app = RuntimeEnvironment.getApplication() as App
        val auth = app.appComponent().authCache().getAuthCustomerGrant()!!.authUserGrant.accessToken
        // 25 is past the row's limit of 20, so the row spans two pages: 20 items, then the
        // remaining 5.
        val videos = server.series.flatMap { it.seasons }.flatMap { it.videos }.take(25)
        videos.forEach {
            // Each POST has an empty body, and close releases the response because it is never
            // read.
            OkHttpClient().newCall(Request.Builder().url("$url/watchlist/${it.id}").header("Authorization", "Bearer $auth").post("".toRequestBody()).build()).execute().close()
        }
        val viewModel = app.appComponent().viewModelComponent().overviewViewModel()
        viewModel.overviewDisplay().observeForever(Observer { })
        viewModel.overviewCount().observeForever(Observer { })
        fun shown() = (viewModel.overviewDisplay().value?.items() as? Resource.Success)?.items?.size
        val row = NavigationState("watchlist", "tiles/watchlist?offset=0&limit=20", null)

        viewModel.loadOverview(row, OverviewType.VIDEOS)
        idleUntil { shown() != null }
        assertEquals(20, shown())
        // The count is the row's total as a string, not the size of the page shown.
        assertEquals("25", viewModel.overviewCount().value)

        viewModel.loadNextPage(row, OverviewType.VIDEOS)
        idleUntil { shown() == 25 }
        assertEquals(25, shown())
    }

    @Test
    fun withNoOneSignedInARowStillShowsItsTiles() {
        val app = RuntimeEnvironment.getApplication() as App
        val viewModel = app.appComponent().viewModelComponent().overviewViewModel()
        viewModel.overviewDisplay().observeForever(Observer { })
        val channel = server.channels[0]
        fun shown() = viewModel.overviewDisplay().value?.items()

        viewModel.loadOverview(NavigationState("channel-${channel.id}", "tiles/channels/${channel.id}?offset=0&limit=20", null), OverviewType.VIDEOS)
        // The wait stops on any result other than Loading, so a failed load also ends it and the
        // assertion below then gets null.
        idleUntil { shown() != null && shown() != Resource.Loading }
        assertEquals(channel.series.size, (shown() as? Resource.Success)?.items?.size)
    }
}
