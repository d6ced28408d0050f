/*
 * Launches the TV program against the NorvovoServer with adult profile p1 signed in and checks the
 * home screen. It covers the rows, tiles, loading states and tooltips, and where clicking a tile
 * leads. start() signs in, clears the server's whatsNew list and lets a test seed the profile's
 * data through post() before the launch. The helpers below pick the dashboard's home entry, find
 * fragments through nested fragment managers, and read rows, titles and tiles from the leanback
 * adapters. They also scroll a row into view so tests can measure and click its tile views. Every
 * wait goes through idleUntil.
 */
package lansarix

import android.app.AlertDialog
import android.graphics.drawable.BitmapDrawable
import ui.binding.DetailCardBinding
import ui.binding.ProgressCardBinding
import ui.binding.ImageTileBinding
import android.widget.TextView
import databinding.ZapInfoBinding
import app.ui.views.ContentCardView
import app.ui.views.PlaceholderCardLayout
import databinding.TvFragmentLoadingBinding
import java.util.concurrent.CountDownLatch
import ui.binding.CloudsBinding
import nl.norvovo.tv.presentation.databinding.TvFragmentPlayerBinding
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Row
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.menu.MenuItem
import app.profile.ProfileType
import app.tvmode.TvModeTooltipViewModel
import app.res.IdIds
import app.res.R
import app.res.StringIds2
import app.search.model.ProfileSettingKey
import app.contentprovider.ContentProviderModel
import app.livelist.ListItem
import app.overview.presenter.VideoGridTileView
import app.video.model.DynamicVideoModel
import app.ui.cards.PaddedConstraintView
import app.ui.cards.PromoView
import ui.binding.SpinnerOverlayBinding
import contentproviders.view.ContentProvidersTileView
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.home.BaseHomeRowsFragment
import nl.norvovo.tv.presentation.ui.home.DynamicContentProvidersHomeFragment
import nl.norvovo.tv.presentation.ui.home.DynamicContentProvidersHomeRowsFragment
import nl.norvovo.tv.presentation.ui.home.LansaRixRowsFragment
import nl.norvovo.tv.presentation.ui.main.view.LoadingFragment
import nl.norvovo.tv.presentation.ui.overview.MellaVoFragment
import nl.norvovo.tv.presentation.ui.player.PlayerFragment
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.currentScreen
import testsupport.idleUntil
import testsupport.launchTv
import testsupport.launchTvController
import testsupport.signInAsProfile
import testsupport.overview
import testsupport.choose
import highlight.HighlightedModel
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import app.overview.model.DetailModel
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import nl.norvovo.tv.presentation.ui.placement.v1.handler.highlighted.view.HighlightedTileView
import androidx.leanback.widget.ObjectAdapter
import app.series4.DynamicSeriesModel
import app.ui.cards2.ListItemView
import app.ui.cards2.TintedView
import app.ui3.PlaceholderView
import ui.binding.TagBinding
import ui.binding.TripleViewBinding

/**
 * The home of the TV program, started from its launcher against the server stand-in with an adult
 * profile signed in, opened by the dashboard menu's home entry.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDynamicFragmentTest : TvProgramTest() {
    /** Signs in as the adult profile, lets [seed] set the profile's data at the stand-in, then starts the program. */
    private fun start(seed: () -> Unit = {}): InjectActivity {
        // The token is kept in the field, so post() calls made while seeding and inside tests are
        // authorised as this profile.
        token = signInAsProfile(app.appComponent, url, "p1", ProfileType.ADULT)
        // Empties the server's whatsNew collection before any seeding.
        server.whatsNew.clear()
        // Seeding runs after sign-in and before the launch.
        seed()
        return launchTv(app)
    }

    /**
     * Records 60 seconds of watch progress for the video at the server.
     */
    private fun begin(videoId: String) = post("progress?contentId=$videoId&progressSeconds=60")

    private fun post(path: String) {
        // An authenticated POST with an empty body; the response is closed without being read.
        OkHttpClient().newCall(Request.Builder().url("$url/$path")
            .header("Authorization", "Bearer $token").post(ByteArray(0).toRequestBody()).build()).execute().close()
    }

    /**
     * Empty until start() or a test signs in.
     */
    private var token = ""

    /** Opens the dashboard menu's home entry and waits for its rows. */
    private fun openHome(activity: InjectActivity): LansaRixRowsFragment {
        selectHome(activity)
        // More than three row titles is taken as the home's rows having loaded.
        idleUntil { find<LansaRixRowsFragment>(activity.supportFragmentManager)?.let { titles(it).size > 3 } == true }
        return find(activity.supportFragmentManager)!!
    }

    private fun selectHome(activity: InjectActivity) {
        idleUntil { activity.currentScreen() is DashboardFragment }
        val dashboard = activity.currentScreen() as DashboardFragment
        // single() fails if no header, or more than one, carries the home menu string.
        dashboard.setSelectedPosition((0 until dashboard.adapter.size()).single {
            (dashboard.adapter.get(it) as Row).headerItem.name == activity.getString(StringIds2.menuHome)
        })
    }

    /**
     * Casts the result of the class-based search to F; the result is null when nothing matches.
     */
    private inline fun <reified F : Fragment> find(fm: FragmentManager): F? = F::class.java.cast(find(fm, F::class.java))

    /**
     * Depth-first search: each fragment is checked before its children, and the first match in
     * fragment order wins. Returns null when nothing matches.
     */
    private fun find(fm: FragmentManager, type: Class<*>): Fragment? =
        fm.fragments.firstNotNullOfOrNull { it.takeIf(type::isInstance) ?: find(it.childFragmentManager, type) }

    /**
     * Every adapter item is cast to ListRow, so any other row type makes the helpers that use this
     * fail.
     */
    private fun rowsOf(rows: BaseHomeRowsFragment) = (0 until rows.adapter.size()).map { rows.adapter.get(it) as ListRow }

    /**
     * Rows without a header name are left out, so the untitled broadcaster strip never appears
     * among the titles.
     */
    private fun titles(rows: BaseHomeRowsFragment) = rowsOf(rows).mapNotNull { it.headerItem?.name }

    private fun tiles(row: ListRow) = (0 until row.adapter.size()).map { row.adapter.get(it) }

    private fun row(rows: BaseHomeRowsFragment, title: String) = rowsOf(rows).single { it.headerItem?.name == title }

    /** The broadcaster strip: the row without a title whose tiles are broadcasters. */
    private fun strip(rows: BaseHomeRowsFragment) = rowsOf(rows).singleOrNull { row -> tiles(row).any { it is ContentProviderModel } }

    /** Brings [row] on screen with its last tile and returns the views of its tiles of type [V]. */
    private inline fun <reified V : View> showRow(activity: InjectActivity, rows: BaseHomeRowsFragment, row: ListRow): List<V> {
        // Selects the row by its index, with its last tile (size - 1) as the selected item. It
        // then waits for any view of type V in the whole window, so the returned views are not
        // limited to that row.
        rows.rowsSupportFragment.setSelectedPosition(rowsOf(rows).indexOf(row), false, ListRowPresenter.SelectItemViewHolderTask(row.adapter.size() - 1))
        idleUntil { views(activity.window.decorView).filterIsInstance<V>().isNotEmpty() }
        return views(activity.window.decorView).filterIsInstance<V>()
    }


    @Test
    fun theHomeShowsTheStandInsRows() {
        val activity = start()
        // Selects home without waiting for the rows, so the placeholders shown while the rows load
        // can still be seen.
        selectHome(activity)
        // While its rows load, the live row shows placeholder cards that draw their placeholder.
        fun placeholders() = views(activity.window.decorView).filterIsInstance<PlaceholderCardLayout>().filter { it.isShown && it.width > 0 }
        idleUntil { placeholders().isNotEmpty() }
        // Captured before the rows replace the placeholders: width, height, and whether the first
        // child has a background.
        val placeholder = placeholders().first().let { listOf(it.width, it.height, it.getChildAt(0).background != null) }
        idleUntil { find<LansaRixRowsFragment>(activity.supportFragmentManager)?.let { titles(it).size > 3 } == true }
        val rows = find<LansaRixRowsFragment>(activity.supportFragmentManager)!!
        // Waits for the four row titles, the broadcaster strip, and at least one live item in the
        // live row.
        idleUntil { titles(rows).containsAll(listOf("Nu live", "Uitgelicht", "Norvovo 1", "Norvovo 2")) && strip(rows) != null && tiles(row(rows, "Nu live")).any { it is ListItem.LiveItem } }

        assertTrue(titles(rows).toString(), titles(rows).containsAll(listOf("Nu live", "Uitgelicht", "Norvovo 1", "Norvovo 2")))
        // The live row lists its channels in the order c1, c2.
        assertEquals(listOf("c1", "c2"), tiles(row(rows, "Nu live")).filterIsInstance<ListItem.LiveItem>().map { it.liveModel.channelId })
        assertEquals(listOf("NPO", "RTL"), tiles(strip(rows)!!).map { (it as ContentProviderModel).name })
        // The loading screen that the home opened while its rows came has closed.
        val host = activity.supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)!!
        idleUntil { host.childFragmentManager.fragments.none { it is LoadingFragment } }
        assertEquals(emptyList<Fragment>(), host.childFragmentManager.fragments.filterIsInstance<LoadingFragment>())

        // A live tile's badge lies on its poster at the poster's size.
        val live = DetailCardBinding.bind(showRow<ContentCardView>(activity, rows, row(rows, "Nu live")).first())
        // The badge is measured only after its drawable has loaded as a bitmap.
        idleUntil { live.badge.drawable is BitmapDrawable }
        assertEquals(listOf(live.poster.width, live.poster.height), listOf(live.badge.width, live.badge.height))
        // The placeholders were cards of that size.
        assertEquals(listOf(live.poster.width, live.poster.height, true), placeholder)
        // Its tag shows what its model holds.
        assertEquals(tagsOf(tiles(row(rows, "Nu live")).filterIsInstance<ListItem.LiveItem>().first().tagDisplay), shownTags(live.tag))

        // An editorial tile opens the detail of its content.
        idleUntil { tiles(row(rows, "Uitgelicht")).any { it is HighlightedModel } }
        val tile = showRow<HighlightedTileView>(activity, rows, row(rows, "Uitgelicht")).last()
        // Clicking the last editorial tile opens a DetailFragment. shown() reads the DetailModel
        // from the first row of that fragment's overview adapter.
        tile.performClick()
        fun shown() = ((activity.currentScreen() as? DetailFragment)?.overview()?.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.let { (it.get(0) as DetailsOverviewRow).item as? DetailModel }
        idleUntil { shown() != null }
        // Some text view in the tile must show the detail's subtitle.
        assertTrue(views(tile).any { it is TextView && it.text.toString() == shown()?.subtitle })
    }

    @Test
    fun whileItsAnswersAreHeldTheHomeShowsWhatComes() {
        // Seeds progress for the first video of the first series, giving the continue watching row
        // a tile.
        val activity = start { begin(server.series.first().seasons.first().videos.first().id) }
        idleUntil { activity.currentScreen() is DashboardFragment }
        // Two latches: page is assigned to holdAnswers before the home is selected, and cards
        // replaces it once the rows have come.
        val page = CountDownLatch(1)
        val cards = CountDownLatch(1)
        server.holdAnswers = page
        selectHome(activity)
        // While the home's page loads, the loading screen's background fills its window with the background colour.
        fun loadingScreen() = find<LoadingFragment>(activity.supportFragmentManager)?.takeIf { it.view != null && it.dialog!!.window!!.decorView.width > 0 }
        idleUntil { loadingScreen() != null }
        // The loading screen is a dialog. The background must match the size of its window's decor
        // view.
        val window = loadingScreen()!!.dialog!!.window!!.decorView
        val background = TvFragmentLoadingBinding.bind(loadingScreen()!!.requireView()).backgroundView
        val color = CloudsBinding.bind(background).color
        assertEquals(listOf(window.width, window.height, true), listOf(color.width, color.height, color.isShown))

        idleUntil { find<LansaRixRowsFragment>(activity.supportFragmentManager) != null }
        val rows = find<LansaRixRowsFragment>(activity.supportFragmentManager)!!
        // Once the page's rows have come, the answers of their cards are held.
        rows.adapter.registerObserver(object : ObjectAdapter.DataObserver() { override fun onChanged() { server.holdAnswers = cards } })
        page.countDown()
        idleUntil { titles(rows).containsAll(listOf("Verder kijken", "Uitgelicht", "Norvovo 1")) && titles(rows).any { it.startsWith("Mijn lijst") } }
        // The watchlist's row, its count not known yet, shows its title alone.
        assertEquals("Mijn lijst", titles(rows).single { it.startsWith("Mijn lijst") })
        // The rows show loading blocks that draw at the size of their cards' images; a feed card's block is the card's width.
        fun block(view: View) = listOf(view.width, view.height, view.background != null)
        // For a feed card, the card's width is put in front of its block, so the block is checked
        // against the card as well.
        val feed = showRow<PromoView>(activity, rows, row(rows, "Verder kijken")).map { listOf(it.width) + block(SpinnerOverlayBinding.bind(it.getChildAt(0)).firstView) }.toSet()
        val series = showRow<TintedView>(activity, rows, row(rows, "Norvovo 1")).map { block(TripleViewBinding.bind(it).firstView) }.toSet()
        val editorial = showRow<PlaceholderView>(activity, rows, row(rows, "Uitgelicht")).map { block(it.getChildAt(0)) }.toSet()
        // Releases the held card answers; the wait below then looks for real video, series or
        // editorial models in each row.
        cards.countDown()
        idleUntil { listOf("Verder kijken", "Norvovo 1", "Uitgelicht").all { title -> tiles(row(rows, title)).any { it is DynamicVideoModel || it is DynamicSeriesModel || it is HighlightedModel } } }
        val feedCard = showRow<VideoGridTileView>(activity, rows, row(rows, "Verder kijken")).first()
        val feedImage = ProgressCardBinding.bind(feedCard).thumbnail
        val seriesCard = TagBinding.bind(showRow<ListItemView>(activity, rows, row(rows, "Norvovo 1")).first()).firstIcon
        val editorialCard = showRow<HighlightedTileView>(activity, rows, row(rows, "Uitgelicht")).first().getChildAt(0)
        // Each loading block must equal the loaded card. The feed block is checked against the
        // card width and the thumbnail size, the series block against the icon, and the editorial
        // block against the tile's first child, each with a background present.
        assertEquals(listOf(setOf(listOf(feedCard.width, feedImage.width, feedImage.height, true)), setOf(listOf(seriesCard.width, seriesCard.height, true)),
            setOf(listOf(editorialCard.width, editorialCard.height, true))), listOf(feed, series, editorial))
    }

    @Test
    fun aBroadcasterInTheStripOpensItsPageWithItsRows() {
        val activity = start()
        val rows = openHome(activity)
        idleUntil { strip(rows) != null }

        // Picks the strip's tile by its content description and clicks it.
        showRow<ContentProvidersTileView>(activity, rows, strip(rows)!!).first { it.contentDescription == "NPO" }.performClick()
        idleUntil { find<DynamicContentProvidersHomeRowsFragment>(activity.supportFragmentManager)?.let { titles(it).isNotEmpty() } == true }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is DynamicContentProvidersHomeFragment)
        // The broadcaster's own page has exactly one row.
        assertEquals(listOf("Norvovo 1"), titles(find<DynamicContentProvidersHomeRowsFragment>(activity.supportFragmentManager)!!))
    }

    @Test
    fun seeAllOfALongRowOpensItsOverview() {
        // Eleven videos begun earlier: the continue watching row ends in its "see all" tile.
        val activity = start { server.series.flatMap { it.seasons }.flatMap { it.videos }.take(11).forEach { begin(it.id) } }
        val rows = openHome(activity)
        // Twelve tiles: the eleven videos plus the see-all tile.
        idleUntil { "Verder kijken" in titles(rows) && tiles(row(rows, "Verder kijken")).size == 12 }

        // The see-all tile is the only PaddedConstraintView in the row.
        val tile = showRow<PaddedConstraintView>(activity, rows, row(rows, "Verder kijken")).single()
        // The tile shows its image and its label.
        ImageTileBinding.bind(tile).let { assertTrue(it.thumbnailImage.drawable != null && it.thumbnailImage.width > 0 && it.titleText.isShown && it.titleText.text.isNotBlank()) }
        tile.performClick()
        // Reads the video ids from the grid in the MellaVoFragment's first child fragment; the
        // list is empty until that grid exists.
        fun shown() = ((activity.currentScreen() as? MellaVoFragment)?.childFragmentManager?.fragments?.firstOrNull() as? VerticalGridSupportFragment)
            ?.adapter?.let { a -> (0 until a.size()).map { (a.get(it) as DynamicVideoModel).videoModel.id } }.orEmpty()
        // With videos v1 to v11 begun in that order, the first page is expected as v11, v10 and so
        // on down to v2. v1 is dropped and the rest reversed.
        idleUntil { shown().isNotEmpty() }

        // Its first page: the ten begun last, the last first.
        assertEquals(server.series.flatMap { it.seasons }.flatMap { it.videos }.take(11).drop(1).reversed().map { it.id }, shown())
        // A card keeps its image box, the placeholder while its image loads.
        fun card() = views(activity.currentScreen()!!.requireView()).filterIsInstance<VideoGridTileView>().firstOrNull()
        idleUntil { card() != null }
        // The thumbnail has a size and a drawable even while its image loads.
        ProgressCardBinding.bind(card()!!).thumbnail.let { assertTrue(it.width > 0 && it.height > 0 && it.drawable != null) }
    }

    @Test
    fun removingFromContinueWatchingAsksFirst() {
        val video = server.series.first().seasons.first().videos.first()
        val activity = start { begin(video.id) }
        val rows = openHome(activity)
        idleUntil { "Verder kijken" in titles(rows) }

        // single(): the row holds only the seeded video.
        val tile = showRow<VideoGridTileView>(activity, rows, row(rows, "Verder kijken")).single()
        // The tile's tags show what its model holds.
        val model = (tiles(row(rows, "Verder kijken")).single() as DynamicVideoModel).videoModel
        // The model's tag and availability tag are compared with the card's second and first tag
        // views, in that order.
        assertEquals(tagsOf(model.tag, model.availabilityTag), ProgressCardBinding.bind(tile).let { shownTags(it.tagSecond, it.tagFirst) })
        tile.performLongClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The confirmation dialog is titled with the video's title.
        assertEquals(video.title, shadowOf(dialog).title.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming removes the whole row, because its only tile is gone.
        idleUntil { "Verder kijken" !in titles(rows) }

        assertTrue(titles(rows).toString(), "Verder kijken" !in titles(rows))
    }

    @Test
    fun theTooltipsShowOnceWhileTheHomeOpensWithFocusInItsRows() {
        // Seeds a watchlist entry, so the watchlist row exists for the second tooltip.
        val activity = start { post("watchlist/${server.series.first().seasons.first().videos.first().id}") }
        // A D-pad key as the window's view root handles it: the focused view gets it, and an arrow left unhandled moves focus.
        fun press(key: Int) {
            // Both down and up are dispatched; the key counts as handled if either dispatch
            // reports it.
            val handled = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key)) or activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            // An unhandled DPAD_DOWN moves focus as the view root would: to the next focusable
            // view below the focused one.
            if (!handled && key == KeyEvent.KEYCODE_DPAD_DOWN) activity.window.decorView.findFocus()?.focusSearch(View.FOCUS_DOWN)?.requestFocus(View.FOCUS_DOWN)
            idleUntil { true }
        }
        /** Opens the home: its rows and its two tooltips (profiles, watchlist). */
        fun visit(): Pair<LansaRixRowsFragment, List<TvTooltipView>> {
            val rows = openHome(activity)
            idleUntil { titles(rows).any { it.startsWith("Mijn lijst") } }
            // Both tooltips come from the home fragment's view in traversal order, which the
            // caller destructures as profiles first, then watchlist.
            return rows to views(find<HomeDynamicFragment>(activity.supportFragmentManager)!!.requireView()).filterIsInstance<TvTooltipView>()
        }
        fun downToTheWatchlist(rows: LansaRixRowsFragment) =
            repeat(rowsOf(rows).indexOfFirst { it.headerItem?.name?.startsWith("Mijn lijst") == true } - rows.rowsSupportFragment.selectedPosition) { press(KeyEvent.KEYCODE_DPAD_DOWN) }

        val (rows, tooltips) = visit()
        val (profiles, watchlist) = tooltips
        idleUntil { profiles.hasFocus() }
        assertTrue(profiles.hasFocus())
        // Centre confirms the focused profiles tooltip.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { !profiles.isVisible }
        downToTheWatchlist(rows)
        idleUntil { watchlist.hasFocus() }
        assertTrue(watchlist.hasFocus())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { !watchlist.isVisible }

        // Away and back: both are stored as shown, so the home keeps focus in its rows, the watchlist's tile's included.
        activity.openMenu(MenuItem.watchlistItem)
        val (again, hidden) = visit()
        // The tooltip checks are read from the activity's TvModeTooltipViewModel.
        val checks = ViewModelProvider(activity)[TvModeTooltipViewModel::class.java]
        // Waits for the profiles check to be true and for focus to be inside the rows' view.
        idleUntil { checks.profilesTooltip.value == true && again.requireView().hasFocus() }
        assertTrue(again.requireView().hasFocus())
        downToTheWatchlist(again)
        // The watchlist check is a pair whose first value turns true after moving down to the
        // watchlist row.
        idleUntil { checks.watchlistTooltip.value?.first == true }
        assertTrue(again.requireView().hasFocus())
        // Neither tooltip is visible on the second visit.
        assertEquals(listOf(false, false), hidden.map { it.isVisible })
    }

    /**
     * With TV mode off and live watched often enough (three times, as past sessions counted), a programme of the home's live
     * row played live shows the TV-mode tooltip: CH+ waits while it shows, and zaps once the viewer has confirmed it.
     */
    @Test
    fun overLiveTheTvModeTooltipHoldsTheKeysOnlyWhileItShows() {
        // Stores a TV-mode tooltip counter of 3 for p1 before the launch.
        val activity = start { app.appComponent.preferencesRepository().setTvModeTooltipCounter("p1", 3) }
        val rows = openHome(activity)
        idleUntil { "Nu live" in titles(rows) && tiles(row(rows, "Nu live")).any { it is ListItem.LiveItem } }
        showRow<ContentCardView>(activity, rows, row(rows, "Nu live")).first().performClick()
        idleUntil { activity.currentScreen() is DetailFragment }
        (activity.currentScreen() as DetailFragment).choose(DetailButtonState.SecondaryState)
        idleUntil { activity.currentScreen() is PlayerFragment }
        val player = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView())
        // The URL of the source the player is playing, used to tell whether a zap happened.
        fun url() = player.playerUiView.player?.source?.config?.url
        fun press(key: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, key)) }
        val tooltip = player.playerUiView.findViewById<TvTooltipView>(IdIds.tooltipTopId)!!
        val text = activity.getString(R.string.tvmode_tooltip_text)
        fun shown() = tooltip.isShown && tooltip.findViewById<TextView>(IdIds.button_card_title)!!.text.toString() == text
        // Waits until the zap info shows a channel number and the tooltip shows its text.
        idleUntil { ZapInfoBinding.bind(player.zapInfoView).zapNumberFirst.text.isNotEmpty() && shown() }
        assertTrue(shown())

        val live = url()
        press(KeyEvent.KEYCODE_CHANNEL_UP)
        // Waits up to 3 seconds for the URL to change. While the tooltip shows, the wait is
        // expected to run out with the URL unchanged.
        testsupport.idleUntil(timeoutMillis = 3_000) { url()?.let { it != live } == true }
        assertEquals(live, url())

        // The tooltip's button confirms it.
        tooltip.findViewById<View>(IdIds.button_card_button)!!.performClick()
        idleUntil { !tooltip.isShown }
        press(KeyEvent.KEYCODE_CHANNEL_UP)
        idleUntil { url()?.let { it != live } == true }
        // After confirming, CH+ switches to a different URL containing /live/.
        assertTrue(url().toString(), url()?.let { it != live && it.contains("/live/") } == true)
    }

    /** Back at the program after leaving it (the home key), the home shows the watchlist as it was changed meanwhile. */
    @Test
    fun backAfterLeavingTheProgramTheHomeShowsTheWatchlistChangedMeanwhile() {
        // The first two videos of the first season of the first series.
        val (first, second) = server.series.first().seasons.first().videos.take(2).map { it.id }
        token = signInAsProfile(app.appComponent, url, "p1", ProfileType.ADULT)
        server.whatsNew.clear()
        post("watchlist/$first")
        // Launched through a controller instead of start(), so the test can pause, stop, restart
        // and resume the activity.
        val controller = launchTvController(app)
        val rows = openHome(controller.get())
        fun watchlist() = rowsOf(rows).singleOrNull { it.headerItem?.name?.startsWith("Mijn lijst") == true }?.let { tiles(it).size }
        idleUntil { watchlist() == 1 }

        controller.pause().stop()
        // Waits until the process lifecycle has dropped to CREATED after the activity stopped.
        idleUntil { ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED }
        // The second entry is added at the server while the program is stopped.
        post("watchlist/$second")
        controller.restart().resume()
        // After resuming, the watchlist row must show both entries.
        idleUntil { watchlist() == 2 }
        assertEquals(2, watchlist())
    }

    @Test
    fun inTvModeAColdLaunchPlaysTheLastChannelLive() {
        val prefs = app.appComponent.preferencesRepository()
        // TV mode is switched on and c2 stored as the last played channel, both before the launch.
        runBlocking { prefs.setSwitchSetting("p1", ProfileSettingKey.TV_MODE, true) }
        prefs.setLastPlayedChannelId("p1", "c2")
        val activity = start()

        selectHome(activity)
        // In TV mode, selecting home ends on the player screen.
        idleUntil { activity.currentScreen() is PlayerFragment }

        val entry = Navigation.findNavController(activity, IdIds.nav_host_fragment).currentBackStackEntry!!
        // The current navigation entry's arguments carry a PlayConfig for c2.
        assertEquals("c2", (entry.arguments!!.get("playConfig") as PlayConfig).channelId)
    }
}
