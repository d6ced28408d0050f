package nl.norvovo.mobile.presentation.ui.player.v2

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import chromecast.StandInCastDevice
import ji.CarouselModel
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.profileTokenAtStandIn
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Casting from the mobile program: with a cast device present (the stand-in that the setting names) the home, the
 * guide, the inbox and the player show their cast controls, and a video played from the home and cast from the player goes to
 * the device from where it was, while the player says it casts. With no cast device no cast control shows.
 */
@RunWith(MobileTestRunner::class)
class PlayerCastTest : MobileScreenTest() {

    /** The media router is kept in a static field that Robolectric does not reset: each test starts a new one over its own platform router. */
    @Before
    fun newMediaRouter() {
        ReflectionHelpers.setStaticField(MediaRouter::class.java, "sGlobal", null)
    }

    /** The viewer stops casting (the session with the device ends) and the device goes: the next test starts without either. */
    @After
    fun removeCastDevice() {
        MediaRouter.getInstance(RuntimeEnvironment.getApplication()).unselect(MediaRouter.UNSELECT_REASON_STOPPED)
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(StandInCastDevice.PROPERTY)
    }

    /** The cast controls (route buttons) under [root] that show. */
    private fun castControls(root: View): List<MediaRouteButton> = when (root) {
        is MediaRouteButton -> listOfNotNull(root.takeIf { it.isShown })
        is ViewGroup -> (0 until root.childCount).flatMap { castControls(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Signs in with a video on the watchlist and starts the program: on the home (profile chosen), on the guide tab and
     * on the profile tab's inbox [onScreen] is told the shown cast controls; back on the home, the video's tile in the watchlist row plays it. Returns the player screen once it plays, with the video's id.
     */
    private fun playFromTheHome(onScreen: (List<MediaRouteButton>) -> Unit): Pair<PlayerFragment, String> {
        signInAtStandIn(url)
        val video = server.series.first().seasons.first().videos[1]
        // On the watchlist of the first profile, the one chosen below.
        val auth = profileTokenAtStandIn(url, "p1")
        OkHttpClient().newCall(Request.Builder().url("$url/watchlist/${video.id}").header("Authorization", "Bearer $auth").post("".toRequestBody()).build()).execute().close()
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
        fun rows(): List<View> {
            val list = activity.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        settle { navController.currentDestination?.id == R.id.homeFragment && rows().any { it is CarouselModel } }
        onScreen(castControls(screen()!!))
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        settle { navController.currentDestination?.id == R.id.epgFragment && screen() != null }
        onScreen(castControls(screen()!!))
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        settle { navController.currentDestination?.id == R.id.profileFragment && activity.findViewById<View>(R.id.menu_item_inbox) != null }
        activity.requireViewById<View>(R.id.menu_item_inbox).performClick()
        settle { navController.currentDestination?.id == R.id.notificationsFragment && screen()?.findViewById<View>(R.id.mark_all_as_read) != null }
        onScreen(castControls(screen()!!))
        activity.requireViewById<View>(R.id.back_button).performClick()
        settle { navController.currentDestination?.id == R.id.profileFragment }
        activity.requireViewById<View>(R.id.homeFragment).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment && rows().count { it is CarouselModel } > 1 }
        rows().filterIsInstance<CarouselModel>()[1].getChildAt(0).performClick()
        lateinit var player: PlayerFragment
        settle { (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.also { player = it }?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source } != null }
        return player to video.id
    }

    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    }

    @Test
    fun aVideoPlayedFromTheHomeIsCastFromThePlayerToTheCastDevice() {
        System.setProperty(StandInCastDevice.PROPERTY, "Woonkamer")
        val shown = mutableListOf<Int>()
        val (player, videoId) = playFromTheHome { shown += it.size }
        // The home, the guide and the inbox each offer one cast control.
        assertEquals(listOf(1, 1, 1), shown)
        val view = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView
        val forward = view.requireViewById<View>(R.id.player_fast_forward).requireViewById<View>(R.id.fast_forward_image)
        tap(forward)
        tap(forward)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // A first-use tooltip shows before casting, and none stays over the cast status.
        val tooltips = FragmentPlayerV2Binding.bind(player.requireView()).run { listOf(chaptersTooltip, fullscreenTooltip, vodPlayerTooltip) }
        settle { tooltips.any { it.isShown } }

        castToTheDevice(player)
        assertEquals(emptyList<View>(), tooltips.filter { it.isShown })

        val media = StandInCastDevice.media!!
        assertTrue(media.url, media.url.endsWith("/vod/$videoId/manifest.mpd"))
        assertEquals(videoId, media.contentId)
        // Twenty seconds on, and the time played since (the waits move the clock on).
        assertTrue(media.positionSeconds.toString(), media.positionSeconds >= 19.0)
        assertTrue(view.isCasting())
        assertEquals(
            player.getString(R.string.player_casting, "Woonkamer"),
            view.requireViewById<TextView>(R.id.player_cast_status).takeIf { it.isShown }?.text.toString(),
        )
    }

    /** Taps the player's cast control and chooses the cast device; returns once the device has been handed what plays. */
    private fun castToTheDevice(player: PlayerFragment) {
        val view = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView
        // The controls hide a while after the last touch; a tap on the picture brings them back.
        if (castControls(view).isEmpty()) view.performClick()
        val control = castControls(view).single()
        assertEquals(R.id.player_cast, control.id)
        control.performClick()
        fun devices() = player.requireActivity().supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .firstNotNullOfOrNull { fragment -> fragment.dialog?.window?.decorView?.let { findList(listOf(it)) } }
        settle { (devices()?.adapter?.count ?: 0) > 0 }
        val devices = devices()!!
        devices.performItemClick(devices.adapter.getView(0, null, devices), 0, devices.adapter.getItemId(0))
        settle { StandInCastDevice.media != null }
    }

    /** While casting, an episode picked under the player goes to the cast device, and its player says it casts; and so does the next one picked there. */
    @Test
    fun anEpisodePickedWhileCastingGoesToTheCastDevice() {
        System.setProperty(StandInCastDevice.PROPERTY, "Woonkamer")
        val (player, _) = playFromTheHome {}
        val host = player.requireActivity().supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        castToTheDevice(player)
        for (index in 3..4) {
            val list = FragmentPlayerV2Binding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView()).epoxyEpisodeList
            val episode = server.series.first().seasons.first().videos[index]
            settle { (list.adapter?.itemCount ?: 0) > index }
            list.scrollToPosition(index)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            settle { StandInCastDevice.media?.contentId == episode.id }
            assertTrue(StandInCastDevice.media!!.url, StandInCastDevice.media!!.url.endsWith("/vod/${episode.id}/manifest.mpd"))
            val view = FragmentPlayerV2Binding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView()).playerUiView
            assertTrue(view.isCasting())
            assertEquals(host.getString(R.string.player_casting, "Woonkamer"), view.requireViewById<TextView>(R.id.player_cast_status).takeIf { it.isShown }?.text.toString())
        }
    }

    private fun findList(views: List<View>): ListView? = views.firstNotNullOfOrNull { view ->
        when (view) {
            is ListView -> view
            is ViewGroup -> findList((0 until view.childCount).map(view::getChildAt))
            else -> null
        }
    }

    @Test
    fun withNoCastDeviceNoCastControlShows() {
        val shown = mutableListOf<Int>()
        val (player, _) = playFromTheHome { shown += it.size }
        assertEquals(listOf(0, 0, 0), shown)
        assertEquals(emptyList<MediaRouteButton>(), castControls(player.requireView()))
    }
}
