package tv.search

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SearchEditText
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.auth3.AuthCache
import app.auth4.AuthChain
import app.broadcast.NotificationDisplay
import app.config.Feature
import app.model.VideoModel
import app.navigation.NavigationCommand
import app.platform.PlatformChecker
import app.profile3.GetCachedProfile
import app.res.StringIds2
import app.search5.LegacySearch
import app.search5.SearchSeries
import app.search5.SearchVideos
import app.series.SeriesModel
import app.sync.SyncListener
import app.tile.presenter.XmlTilePresenter
import auth2.AuthCustomerGrant
import auth2.AuthDisconnected
import auth2.Credentials
import component.ComponentHolder
import component.testComponent
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import nl.norvovo.tv.presentation.ui.search.v1.view.SearchSeriesTileView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playnext.di.ProviderWrapper
import result.Result
import search.searchRepository
import server.NorvovoServer
import ui.start.NavigationViewModel
import ui.theme.ThemeContextWrapper
import java.time.Duration

/** Typing a query in the TV search (v1) shows, after the typing pause, the stand-in's series row, then its video rows of three. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("tv-search-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val noAnalytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
    }

    private fun signIn() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        auth.cache.store(AuthCustomerGrant(null, grant))
    }

    private val navigation = NavigationViewModel()

    /** Opens the search screen as the program builds it, types [query] and waits for the rows it shows. */
    private fun search(query: String): Pair<FragmentActivity, List<ListRow>> {
        val repository = searchRepository(auth)
        val contentViewModel = ContentViewModel(
            auth.context.resources,
            LegacySearch(SearchSeries(repository, auth.guard), SearchVideos(repository, auth.guard)),
            ProviderWrapper(DeviceOsProvider(auth.context)),
            PlatformChecker(),
        )
        ComponentHolder.initialize(testComponent(
            "searchContentViewModel" to { contentViewModel },
            "analyticsViewModel" to { AnalyticsViewModel(ScreenTracker(noAnalytics), AnalyticsEventTracker(noAnalytics)) },
            "navigationViewModel" to { navigation },
            "themeContextWrapper" to { ThemeContextWrapper(GetCachedProfile(AuthCache())) },
        ))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        controller.start().resume().visible()
        val fragment = SearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        activity.findViewById<SearchEditText>(androidx.leanback.R.id.lb_search_text_editor)!!.setText(query)
        val rows = fragment.resultsAdapter as ArrayObjectAdapter
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (rows.size() > 0) return@repeat
            Thread.sleep(10)
        }
        return activity to (0 until rows.size()).map { rows.get(it) as ListRow }
    }

    @Test
    fun typingAQueryShowsTheSeriesRowThenTheVideoRows() {
        signIn()
        val (activity, shown) = search("polderhuis")

        val series = shown.first()
        assertEquals(activity.getString(StringIds2.seriesHeader), series.headerItem.name)
        assertEquals(listOf("Het Polderhuis"), items(series).map { (it as SeriesModel).title })
        val videoRows = shown.drop(1)
        assertEquals(activity.getString(StringIds2.episodesHeader), videoRows.first().headerItem.name)
        assertTrue(videoRows.drop(1).all { it.headerItem == null })
        assertTrue(videoRows.dropLast(1).all { items(it).size == 3 })
        assertTrue(videoRows.flatMap { items(it) }.all { (it as VideoModel).title.startsWith("Het Polderhuis, aflevering") })

        // A series tile opens the series' detail.
        val events = mutableListOf<NavigationCommand?>()
        navigation.secondaryEvents.observeForever { events += it }
        shadowOf(Looper.getMainLooper()).idle()
        activity.window.decorView.descendants().filterIsInstance<SearchSeriesTileView>().first().performClick()
        assertEquals(NavigationCommand.NavigateDetailFragment(seriesId = (items(series).single() as SeriesModel).id), events.filterNotNull().last())
    }

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    @Test
    fun nothingFoundShowsTheEmptyTileAndAFailedSearchTheErrorNotice() {
        signIn()
        val (_, empty) = search("onvindbaar")
        assertTrue(empty.single().adapter.presenterSelector.getPresenter(Any()) is XmlTilePresenter)

        auth.cache.store(AuthDisconnected)
        val (activity, failed) = search("polderhuis")
        assertEquals(activity.getString(StringIds2.errorMessage), (items(failed.single()).single() as NotificationDisplay).messageText)
    }

    private fun items(row: ListRow) = (0 until row.adapter.size()).map { row.adapter.get(it) }
}
