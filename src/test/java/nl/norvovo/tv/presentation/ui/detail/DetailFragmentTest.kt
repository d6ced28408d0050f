package nl.norvovo.tv.presentation.ui.detail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ObjectAdapter
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.overview.model.DetailModel
import app.res.MainDirections
import component.ComponentHolder
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.menu.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.model.UiState
import app.model.VideoModel
import com.google.gson.JsonParser
import app.profile.ProfileType
import app.res.IdIds
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.watchlist.WatchlistGridFragment
import testsupport.actions
import testsupport.choose
import testsupport.openOnAirProgramme
import testsupport.overview
import testsupport.launchTvController
import testsupport.signInAsProfile
import watchlist.WatchlistViewModel
import androidx.recyclerview.widget.RecyclerView
import app.epg.model.EpgItem
import app.ui2.EpgAdapter
import nl.norvovo.tv.presentation.ui.detail.view.MiniEpgView

/**
 * A series' detail opened through the TV graph's detail action, on the TV graph as App builds it: the
 * overview shows the stand-in's series with its actions, and "track series" tracks it at the stand-in.
 * Then the detail as the program's guide opens it, from the start, signed in: each of its requests acts
 * once, on the screen that made it.
 */
@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest : TvProgramTest() {
    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    @Test
    fun aSeriesShowsItsTitleAndActionsAndTrackingItReachesTheStandIn() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        signInAsProfile(app, url, "p1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        val directions = MainDirections.detailAction(null, "s1", null)
        navController.navigate(directions)
        assertEquals(R.id.detailFragment, navController.currentDestination?.id)

        val screen = DetailFragment().apply { arguments = directions.arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        fun overview() = screen.childFragmentManager.fragments.filterIsInstance<DetailOverviewFragment>().single()
        fun row() = (overview().adapter as ArrayObjectAdapter).let { if (it.size() == 0) null else it.get(0) as DetailsOverviewRow }
        fun actions() = row()?.actionsAdapter?.let { a -> (0 until a.size()).map { a.get(it) } }.orEmpty()
        idleUntil { actions().isNotEmpty() }

        assertEquals("Het Polderhuis", (row()!!.item as DetailModel.SeriesDetailModel).title)
        assertTrue(actions().contains(DetailButtonState.TrackSeriesState(true)))

        overview().onItemViewClickedListener.onItemClicked(null, DetailButtonState.TrackSeriesState(true), null, null)
        idleUntil { actions().contains(DetailButtonState.UnTrackSeriesState(true)) }
        assertTrue(actions().contains(DetailButtonState.UnTrackSeriesState(true)))
    }

    /** Signed in (a ChildMedium viewer uses the stand-in's second profile, made one), the program from the launcher. */
    private fun start(type: ProfileType = ProfileType.ADULT): InjectActivity {
        if (type == ProfileType.CHILD_MEDIUM) server.profiles.single { it.id == "p2" }.type = "ChildMedium"
        return startOnTheDashboard(if (type == ProfileType.ADULT) "p1" else "p2", type)
    }

    private fun InjectActivity.backStack() =
        supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)!!.childFragmentManager.backStackEntryCount

    /** Runs the main looper's clock on by [seconds], as time passes for the viewer. */
    private fun passSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Back from a guide programme's detail shows the guide, and the guide opened again opens no detail by itself. */
    @Test
    fun backFromAProgrammesDetailStaysInTheGuide() {
        val activity = start()
        activity.openOnAirProgramme()

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.currentScreen() is DashboardFragment }
        passSeconds(2)
        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is DashboardFragment)

        activity.openMenu(MenuItem.watchlistItem)
        passSeconds(1)
        activity.openMenu(MenuItem.kidsItem)
        passSeconds(2)
        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is DashboardFragment)
    }

    /** On a ChildMedium profile a programme's episodes action opens its series' detail once, and it stays. */
    @Test
    fun aChildsEpisodesActionOpensTheSeriesDetailOnce() {
        val activity = start(ProfileType.CHILD_MEDIUM)
        val (detail, programme) = activity.openOnAirProgramme()
        val before = activity.backStack()

        detail.choose(DetailButtonState.TertiaryState)
        fun seriesShown() = (activity.currentScreen() as? DetailFragment)?.requireArguments()?.getString("seriesId")
        idleUntil { seriesShown() != null }
        passSeconds(3)

        assertEquals(before + 1, activity.backStack())
        val series = seriesShown()
        assertEquals(server.series.single { s -> s.seasons.any { season -> season.videos.any { it.id == programme.contentId } } }.id, series)
    }

    /** A guide programme's detail shows the airing that was clicked, the one on air, not another airing of its video. */
    @Test
    fun aProgrammesDetailShowsTheAiringOnAir() {
        val activity = start()
        val (detail, programme) = activity.openOnAirProgramme()
        fun shown() = ((detail.overview()?.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow)?.item as? DetailModel.ContentDetailModel
        idleUntil { shown()?.dateRange != null }

        val start = LocalDateTime.parse(programme.id.substringAfter("-")).atZone(ZoneId.of("Europe/Amsterdam")).toEpochSecond()
        assertEquals(programme.id, start, shown()!!.dateRange!!.startEpochSeconds)
    }

    /** Clicks a later programme in [detail]'s mini-guide, once it shows: the programme clicked. */
    private fun clickALaterProgramme(detail: DetailFragment): EpgItem.GeneralItem {
        fun guide() = views(detail.requireView()).filterIsInstance<MiniEpgView>().firstOrNull()?.let { views(it).filterIsInstance<RecyclerView>().single() }
        fun later() = (guide()?.adapter as? EpgAdapter)?.let { a -> (0 until a.itemCount).firstOrNull { (a.getItem(it) as? EpgItem.GeneralItem)?.isInFuture == true } }
        idleUntil { later()?.let { guide()!!.findViewHolderForAdapterPosition(it) } != null }
        val clicked = (guide()!!.adapter as EpgAdapter).getItem(later()!!) as EpgItem.GeneralItem
        guide()!!.findViewHolderForAdapterPosition(later()!!)!!.itemView.performClick()
        return clicked
    }

    /** A later programme of a detail's mini-guide, clicked, opens a detail that shows that programme. */
    @Test
    fun aMiniGuideProgrammeOpensItsOwnDetail() {
        val activity = start()
        val clicked = clickALaterProgramme(activity.openOnAirProgramme().first)

        fun shown() = (activity.currentScreen() as? DetailFragment)?.overview()?.let { o ->
            ((o.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow)?.item as? DetailModel.ContentDetailModel }
        idleUntil { shown()?.id == clicked.contentId }
        // What the first detail left in the shared view model does not come back over it.
        testsupport.idleUntil(timeoutMillis = 3_000) { shown()?.id != clicked.contentId }
        assertEquals(clicked.title, shown()?.subtitle)
    }

    /** The mini-guide's programme that ended last (less than its length ago), clicked, opens its own detail: it can be replayed. */
    @Test
    fun aMiniGuideProgrammeThatHasEndedOpensItsOwnDetail() {
        val activity = start()
        val detail = activity.openOnAirProgramme().first
        fun guide() = views(detail.requireView()).filterIsInstance<MiniEpgView>().firstOrNull()?.let { views(it).filterIsInstance<RecyclerView>().single() }
        fun ended() = (guide()?.adapter as? EpgAdapter)?.let { a -> (0 until a.itemCount).lastOrNull { (a.getItem(it) as? EpgItem.GeneralItem)?.isInFuture == false } }
        idleUntil { ended()?.let { guide()!!.findViewHolderForAdapterPosition(it) } != null }
        val clicked = (guide()!!.adapter as EpgAdapter).getItem(ended()!!) as EpgItem.GeneralItem
        guide()!!.findViewHolderForAdapterPosition(ended()!!)!!.itemView.performClick()

        fun shown() = (activity.currentScreen() as? DetailFragment)?.takeIf { it != detail }?.overview()?.let { o ->
            ((o.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow)?.item as? DetailModel.ContentDetailModel }
        idleUntil { shown()?.id == clicked.contentId }
        assertEquals(clicked.contentId, shown()?.id)
    }

    /** The program closed with a programme's detail on the back stack: that detail lets go of its background without a crash. */
    @Test
    fun closingTheProgramWithADetailOnTheBackStackEndsCleanly() {
        signInAsProfile("p1", ProfileType.ADULT)
        server.whatsNew.clear()
        val controller = launchTvController(app)
        val (detail, _) = controller.get().openOnAirProgramme()
        idleUntil { detail.actions().isNotEmpty() }
        clickALaterProgramme(detail)
        idleUntil { controller.get().currentScreen().let { it is DetailFragment && it !== detail && it.actions().isNotEmpty() } }
        controller.pause().stop().destroy()
    }

    /**
     * "Add to watchlist" on a guide programme's detail turns into "remove": the profile's watchlist at the service holds
     * it, and its menu screen, open before, shows it on the way back.
     */
    @Test
    fun aProgrammeAddedFromItsDetailIsOnTheWatchlist() {
        val activity = start()
        fun grid() = (activity.currentScreen() as DashboardFragment).childFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<WatchlistGridFragment>().lastOrNull { it.isResumed }
        fun shown() = (grid()?.adapter as? ObjectAdapter)?.let { a -> (0 until a.size()).map { (a.get(it) as VideoModel).id } }.orEmpty()
        activity.openMenu(MenuItem.watchlistItem)
        idleUntil { grid()?.view != null && ViewModelProvider(activity)[WatchlistViewModel::class.java].uiState.value == UiState.Idle }

        val (detail, programme) = activity.openOnAirProgramme()
        idleUntil { detail.actions().any { it is DetailButtonState.WatchlistAddState } }
        detail.choose(detail.actions().first { it is DetailButtonState.WatchlistAddState })
        idleUntil { detail.actions().any { it is DetailButtonState.WatchlistRemoveState } }
        assertTrue(detail.actions().toString(), detail.actions().any { it is DetailButtonState.WatchlistRemoveState })
        assertEquals(listOf(programme.contentId), JsonParser.parseString(getAsProfile("watchlist")).asJsonArray.map { it.asJsonObject["id"].asString })

        // Back at the guide, up the menu past the series to the watchlist.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.currentScreen() is DashboardFragment }
        activity.openMenu(MenuItem.seriesItem)
        activity.openMenu(MenuItem.watchlistItem)
        idleUntil { programme.contentId in shown() }
        assertEquals(listOf(programme.contentId), shown())
    }
}
