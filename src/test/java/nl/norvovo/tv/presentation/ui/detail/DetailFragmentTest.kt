package nl.norvovo.tv.presentation.ui.detail

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ObjectAdapter
import app.overview.model.DetailModel
import component.ComponentHolder
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SearchOrbView
import app.explore.state.ContentSeriesModel
import app.explore.state.FilteredSearchUiState
import app.explore.state.SearchResultsUiState
import app.search.SearchComposeFragment
import app.search.searchViewModel
import nl.norvovo.tv.presentation.ui.search.SearchRedirectFragment
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.menu.MenuItem
import app.navigation.NavigationCommand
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
import testsupport.press
import testsupport.overview
import testsupport.launchTvController
import watchlist.WatchlistViewModel
import ui.start.NavigationViewModel
import androidx.recyclerview.widget.RecyclerView
import app.epg.model.EpgItem
import app.ui2.EpgAdapter
import nl.norvovo.tv.presentation.ui.detail.view.MiniEpgView
import androidx.leanback.widget.VerticalGridView
import nl.norvovo.tv.presentation.ui.episodes.EpisodeRowsFragment
import nl.norvovo.tv.presentation.ui.episodes.EpisodesFragment
import nl.norvovo.tv.presentation.ui.episodes.EpisodesGridFragment
import nl.norvovo.tv.presentation.ui.player.PlayerFragment
import androidx.core.view.isVisible
import app.ui.detail.DetailActionView
import app.ui.detail.DetailContentView
import org.robolectric.annotation.Config
import ui.binding.DetailContentBinding
import ui.binding.ImageTextBinding

/**
 * A series' detail as the program's search opens it, from the start, signed in: the overview shows the
 * stand-in's series with its actions, and "track series" tracks it at the stand-in. Then the detail as the
 * program's guide opens it: each of its requests acts once, on the screen that made it.
 */
@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest : TvProgramTest() {
    /**
     * From the dashboard's search button, the adult's search finds "Het Polderhuis"; its card opens the series' detail,
     * whose button tracks it, and it shows as tracked when opened again.
     */
    @Test
    fun aSeriesShowsItsTitleAndActionsAndTrackingItReachesTheStandIn() {
        val activity = start()
        views(activity.window.decorView).filterIsInstance<SearchOrbView>().single().performClick()
        fun search() = (activity.currentScreen() as? SearchRedirectFragment)?.childFragmentManager?.fragments?.filterIsInstance<SearchComposeFragment>()?.singleOrNull()
        idleUntil { search()?.view != null }
        search()!!.requireView().findViewById<SearchBar>(R.id.search_bar)!!.setSearchQuery("polderhuis")
        fun found() = ((ComponentHolder.searchViewModel(activity).uiState.value as? FilteredSearchUiState)?.searchResultsUiState as? SearchResultsUiState.Success)
            ?.models?.filterIsInstance<ContentSeriesModel>()?.firstOrNull { it.seriesModel.id == "s1" }
        idleUntil { found() != null }
        found()!!.onItemClicked()
        idleUntil { activity.currentScreen() is DetailFragment }
        val screen = activity.currentScreen() as DetailFragment
        fun row() = (screen.overview()?.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow
        idleUntil { screen.actions().isNotEmpty() }

        assertEquals("Het Polderhuis", (row()!!.item as DetailModel.SeriesDetailModel).title)
        assertTrue(screen.actions().contains(DetailButtonState.TrackSeriesState(true)))

        screen.choose(DetailButtonState.TrackSeriesState(true))
        idleUntil { screen.actions().contains(DetailButtonState.UnTrackSeriesState(true)) }
        assertTrue(screen.actions().contains(DetailButtonState.UnTrackSeriesState(true)))

        // Opened again from the search, the detail shows the series as the service holds it: tracked, without the tooltip.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.currentScreen() is SearchRedirectFragment && search()?.isResumed == true }
        found()!!.onItemClicked()
        fun again() = (activity.currentScreen() as? DetailFragment)?.takeIf { it !== screen && it.actions().isNotEmpty() }
        idleUntil { again() != null }
        assertTrue(again()!!.actions().toString(), again()!!.actions().contains(DetailButtonState.UnTrackSeriesState(true)))
        assertFalse(again()!!.requireView().findViewById<View>(R.id.tooltip_view)!!.isVisible)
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

    /** Played from a guide programme's detail, then BACK: one detail stands where the player was, and BACK again shows the guide. */
    @Test
    fun backFromThePlayerShowsOneDetail() {
        val activity = start()
        val (detail) = activity.openOnAirProgramme()
        val before = activity.backStack()
        detail.choose(DetailButtonState.SecondaryState)
        idleUntil { activity.currentScreen() is PlayerFragment }

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { (activity.currentScreen() as? DetailFragment)?.actions()?.isNotEmpty() == true }
        assertEquals(before, activity.backStack())
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.currentScreen() is DashboardFragment }
        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is DashboardFragment)
    }

    /** Played from the on-air guide programme's detail, which prefers no restart: the player's command allows the live stream's forced VOD replacement. */
    @Test
    fun playingTheOnAirProgrammeAllowsForcedVodReplacement() {
        val activity = start()
        val (detail) = activity.openOnAirProgramme()
        val commands = mutableListOf<NavigationCommand?>()
        ViewModelProvider(activity)[NavigationViewModel::class.java].secondaryEvents.observe(activity) { commands += it }
        detail.choose(DetailButtonState.SecondaryState)
        idleUntil { activity.currentScreen() is PlayerFragment }

        val play = commands.filterIsInstance<NavigationCommand.NavigatePlayerFragment>().single()
        assertTrue(play.playConfig.preferredStreamTypes.toString(), play.allowForcedVodReplacement)
    }

    /**
     * A guide programme's detail at TV size: its title, episode, airing, channel and description from the top down,
     * and its action icons with their size.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun aProgrammesDetailShowsItsTextsInOrder() {
        val activity = start()
        val (detail) = activity.openOnAirProgramme()
        fun content() = views(detail.requireView()).filterIsInstance<DetailContentView>().singleOrNull()?.let(DetailContentBinding::bind)
        idleUntil { detail.actions().isNotEmpty() && content()?.run { rightText.text.isNotEmpty() && miniEpg.isShown } == true }
        val content = content()!!
        shadowOf(Looper.getMainLooper()).idle()

        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        val texts = with(content) { listOf(durationText, ratingText, ageText, rightText, subtitleText) }
        assertEquals(texts.map(::top).sorted().distinct(), texts.map(::top))
        val icons = views(detail.requireView()).filterIsInstance<DetailActionView>().map { ImageTextBinding.bind(it).actionIcon }
        assertTrue(icons.isNotEmpty() && icons.all { it.width > 1 && it.height > 1 })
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
        // Scrolled to it, as the remote moves down the mini-guide.
        idleUntil { later()?.let { guide()!!.scrollToPosition(it); guide()!!.findViewHolderForAdapterPosition(it) } != null }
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

    /** On the on-air programme's detail, DOWN reaches the mini-guide's programmes, and OK on a later one opens its detail. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun theRemoteOpensAMiniGuideProgramme() {
        val activity = start()
        val (detail, programme) = activity.openOnAirProgramme()
        fun guide() = views(detail.requireView()).filterIsInstance<MiniEpgView>().firstOrNull()?.let { views(it).filterIsInstance<RecyclerView>().single() }
        idleUntil { detail.actions().isNotEmpty() && guide()?.isShown == true }
        fun focused() = activity.window.decorView.findFocus()?.let { guide()?.findContainingViewHolder(it) }
            ?.let { (guide()!!.adapter as EpgAdapter).getItem(it.absoluteAdapterPosition) as? EpgItem.GeneralItem }
        repeat(8) { if (focused()?.isInFuture != true) activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        val later = focused()!!

        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        fun shown() = (activity.currentScreen() as? DetailFragment)?.takeIf { it !== detail }?.overview()?.let { o ->
            ((o.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow)?.item as? DetailModel.ContentDetailModel }
        idleUntil { shown()?.id == later.contentId }
        assertTrue(later.contentId != programme.contentId)
        assertEquals(later.contentId, shown()?.id)
    }

    /** An episode's detail, opened from its series' detail by way of its episodes, shows none of the series' buttons while its own are on their way. */
    @Test
    fun anEpisodesDetailShowsNoneOfItsSeriesButtons() {
        val activity = start()
        activity.trackedSeriesTile("s1").performClick()
        idleUntil { (activity.currentScreen() as? DetailFragment)?.actions()?.isNotEmpty() == true }
        val series = activity.currentScreen() as DetailFragment
        // A tracked series has no tooltip due: its detail shows none.
        assertFalse(series.requireView().findViewById<View>(R.id.tooltip_view)!!.isVisible)
        // The buttons the episode's detail shows as its overview's row comes.
        var shown: List<Any>? = null
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                val detail = f.parentFragment as? DetailFragment
                if (f is DetailOverviewFragment && detail != null && detail !== series) f.adapter.registerObserver(object : ObjectAdapter.DataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { if (shown == null) shown = detail.actions() }
                })
            }
        }, true)
        series.choose(DetailButtonState.TertiaryState)
        idleUntil { activity.currentScreen() is EpisodesFragment }
        fun firstEpisode() = activity.currentScreen()!!.childFragmentManager.fragments.filterIsInstance<EpisodeRowsFragment>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<EpisodesGridFragment>()?.firstOrNull()?.view
            ?.let { views(it).filterIsInstance<VerticalGridView>().singleOrNull()?.getChildAt(0) }
        idleUntil { firstEpisode() != null }
        firstEpisode()!!.performClick()
        idleUntil { shown != null }
        assertEquals(emptyList<Any>(), shown)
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
