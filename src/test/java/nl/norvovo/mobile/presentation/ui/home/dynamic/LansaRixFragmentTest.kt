/*
 * Each test signs in at the test server, optionally seeds profile watchlists over HTTP, then
 * starts the program and picks a profile by its position on profile select. It then waits with
 * settle until the home's recycler shows what it checks. Rows are read after forcing a full-height
 * layout, and tile texts are cut to their first line. What a tap opened is read back from the
 * activity's OptionsViewModel, and for live tiles also from the player destination's arguments.
 */
package nl.norvovo.mobile.presentation.ui.home.dynamic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import fi.SectionModel
import ji.CarouselModel
import lh.OptionsViewModel
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.profileTokenAtStandIn
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Home, placements: a profile chosen on profile select goes on to the home, which shows
 * the stand-in's home page: its broadcasters strip, the watchlist row and one row per channel, each
 * with its tiles; a VOD tile opens the player on it, a tile of the live row its channel live. The home is the chosen
 * profile's: another profile chosen on the profile tab brings its own watchlist. Only a kids profile's home offers the
 * lock, which leaves the profile.
 */
@RunWith(MobileTestRunner::class)
class LansaRixFragmentTest : MobileScreenTest() {
    /** Signs in, starts the program and chooses the account's profile at [index] on profile select. */
    private fun startWithProfile(index: Int): Pair<InjectActivity, NavController> {
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        // Laying the list out creates its tiles, so index is a position among the laid-out profile
        // tiles. An index past them makes getChildAt return null, and the click throws.
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(index).performClick()
        return activity to navController
    }

    /** Puts [contentId] on the watchlist of the signed-in account's profile [profileId] at the stand-in. */
    private fun addToWatchlistOf(profileId: String, contentId: String) {
        // The request carries this profile's token, which is what ties the added item to
        // profileId.
        val token = profileTokenAtStandIn(url, profileId)
        // POST with an empty body. execute() blocks, so the item is in place before the program
        // starts; the response is closed without reading its status.
        OkHttpClient().newCall(Request.Builder().url("$url/watchlist/$contentId").header("Authorization", "Bearer $token").post("".toRequestBody()).build()).execute().close()
    }

    /** The home's rows, laid out whole. */
    private fun shown(activity: InjectActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Text of each tile up to its first line break, which is the title the assertions compare.
     */
    private fun tiles(row: CarouselModel) = (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString().substringBefore('\n') }

    @Test
    fun profileSelectGoesOnToTheHomeRowsAndAVodTileOpensThePlayer() {
        signInAtStandIn(url)
        addToWatchlistOf("p1", "s2-season1-e3")
        val (activity, navController) = startWithProfile(0)
        settle { navController.currentDestination?.id == R.id.homeFragment && shown(activity).any { it is CarouselModel } }

        // Index 0 is a profile whose home has no lock; the kids case in the last test uses index
        // 1.
        assertFalse(activity.requireViewById<View>(R.id.lock_button).isVisible)
        val titles = shown(activity).filterIsInstance<SectionModel>().map { it.text.toString() }
        // Expected order: broadcasters strip, watchlist, one section per server channel in server
        // order, then the live row.
        assertEquals(listOf("Zenders", "Mijn lijst") + server.channels.map { it.title } + "Nu live", titles)
        val carousels = shown(activity).filterIsInstance<CarouselModel>()
        // Carousel 0 is the broadcasters strip and 1 the watchlist, so 2 is the first channel's
        // row.
        assertEquals(server.channels[0].series.map { it.title }, tiles(carousels[2]))

        // The first watchlist tile is the episode seeded for p1 above; the cast below fails if the
        // tap opened anything but VOD.
        carousels[1].getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = ViewModelProvider(activity)[OptionsViewModel::class.java].openedContent().value as OptionsViewModel.OpenedContent.Vod
        assertEquals("s2-season1-e3", opened.vodId)
    }

    @Test
    fun aTileOfTheLiveRowStartsItsChannelLive() {
        signInAtStandIn(url)
        val (activity, navController) = startWithProfile(0)
        fun live(): CarouselModel? {
            val list = activity.findViewById<RecyclerView>(R.id.recycler) ?: return null
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            val shown = (0 until list.childCount).map { list.getChildAt(it) }
            // Skips every row before the Nu live section and returns the first carousel after it.
            // It returns null while that section or its carousel isn't bound yet.
            return shown.dropWhile { !(it is SectionModel && it.text.toString() == "Nu live") }.firstOrNull { it is CarouselModel } as? CarouselModel
        }
        settle { navController.currentDestination?.id == R.id.homeFragment && live() != null }

        // One tile a channel, with the programme it has on air.
        val now = java.time.LocalDateTime.now(server.zone)
        // Yesterday's schedule is included so a programme running across midnight is found. The
        // window is start-inclusive and end-exclusive, so at a programme's exact end the next one
        // counts; first throws if a channel has nothing on air.
        val onAir = server.channels.map { c ->
            (server.schedule(c, now.toLocalDate().minusDays(1)) + server.schedule(c, now.toLocalDate())).first { !it.startAt.isAfter(now) && it.endAt.isAfter(now) }
        }
        assertEquals(onAir.map { "${it.channel.title}\n${it.video.title}" }, (0 until live()!!.childCount).map { (live()!!.getChildAt(it) as TextView).text.toString() })

        // The second tile is tapped, so the checks below prove the tapped channel is the one
        // opened, not merely the first.
        live()!!.getChildAt(1).performClick()
        settle { navController.currentDestination?.id == R.id.playerFragment }
        val opened = ViewModelProvider(activity)[OptionsViewModel::class.java].openedContent().value as OptionsViewModel.OpenedContent.Live
        assertEquals(server.channels[1].id, opened.channelId)
        // The play config comes from the player destination's own arguments, checked separately
        // from the view model.
        val config = player.ActionModel.fromBundle(navController.currentBackStackEntry!!.arguments!!).playConfig!!
        assertEquals(server.channels[1].id, config.channelId)
        assertEquals(listOf(app.player5.StreamType.LIVE), config.preferredStreamTypes)
    }

    @Test
    fun theHomeIsTheChosenProfilesAlsoAfterASwitchOnTheProfileTab() {
        signInAtStandIn(url)
        addToWatchlistOf("p1", "s2-season1-e3")
        addToWatchlistOf("p2", "s1-season1-e1")
        val (activity, navController) = startWithProfile(0)
        // Carousel 1 is the watchlist; the lambda gives null until it is bound, and settle waits
        // that out.
        val watchlist = { shown(activity).filterIsInstance<CarouselModel>().getOrNull(1)?.let(::tiles) }
        settle { navController.currentDestination?.id == R.id.homeFragment && watchlist() != null }
        assertEquals(listOf("Koken met Karel, aflevering 3"), watchlist())

        activity.requireViewById<View>(R.id.profileFragment).performClick()
        // Re-laid out on every read, 400 px tall, so the profile tab's tiles exist to be counted
        // and clicked.
        val profiles = { activity.findViewById<RecyclerView>(R.id.profiles_epoxy_recycler_view)?.apply { measure(0, 0); layout(0, 0, 1080, 400) } }
        settle { (profiles()?.childCount ?: 0) > 1 }
        profiles()!!.getChildAt(1).performClick()
        // The destination stays homeFragment across the switch, so the wait is on the new
        // profile's watchlist itself.
        settle { navController.currentDestination?.id == R.id.homeFragment && watchlist() == listOf("Het Polderhuis, aflevering 1") }
        assertEquals(listOf("Het Polderhuis, aflevering 1"), watchlist())
    }

    @Test
    fun aKidsProfilesHomeOffersTheLockThatLeavesTheProfile() {
        signInAtStandIn(url)
        val (activity, navController) = startWithProfile(1)
        val lock = { activity.findViewById<View>(R.id.lock_button) }
        settle { navController.currentDestination?.id == R.id.homeFragment && lock()?.isVisible == true }

        assertEquals(true, lock()?.isVisible)
        lock()!!.performClick()
        settle { navController.currentDestination?.id == R.id.profileLeaveFragment }
        assertEquals(R.id.profileLeaveFragment, navController.currentDestination?.id)
    }
}
