package nl.norvovo.mobile.presentation.ui.player.v2

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import chapters.Chapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgAllFragment
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgDayPageFragment
import nl.norvovo.mobile.presentation.ui.player.v2.view.AdMarkerSeekBar
import nl.norvovo.mobile.presentation.ui.series.detail.SeriesDetailFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.NorvovoServer
import testsupport.MobileTestRunner
import testsupport.signInAsProfile
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime

/** The mobile player screen as the program opens it: signed in, a VOD played from the home's watchlist row. */
@RunWith(MobileTestRunner::class)
class PlayerFragmentTest : MobileScreenTest() {
    private val app = RuntimeEnvironment.getApplication() as App

    /** The profile's progress on [videoId] as the service keeps it (user/init). */
    private fun storedProgress(videoId: String): Int? {
        val token = app.appComponent().authCache().getAuthProfile()!!.authProfileGrant.accessToken
        val init = OkHttpClient().newCall(Request.Builder().url("$url/user/init").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        return JsonParser.parseString(init).asJsonObject["progress"].asJsonObject["vod"].asJsonObject[videoId]?.asJsonObject?.get("progress")?.asInt
    }

    /** A VOD played from the home opens the player, the stand-in's stream plays, and a paused position reaches the service. */
    @Test
    fun aVodPlayedFromTheHomePlaysAndItsPositionReachesTheService() {
        val (activity, navController) = launchPlaying("s1-season1-e2")
        settle { navController.currentDestination?.id == R.id.playerFragment }
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        lateinit var player: PlayerFragment
        settle { (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.also { player = it }?.view != null }
        val view = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView
        settle { view.player?.source != null && FragmentPlayerV2Binding.bind(player.requireView()).content.isVisible }

        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/vod/s1-season1-e2/manifest.mpd"))
        assertTrue(view.player!!.isPlaying)
        // Its picture lies at the top, 16:9 of the screen's width.
        assertEquals(player.requireView().width * 9 / 16f, view.playerContainer.height.toFloat(), 1f)
        // The stream was asked for as the mobile program (the service hands its name back as the player's).
        val stream = ViewModelProvider(activity)[stream.StreamViewModel::class.java].streamState.value as stream.StreamState.Playing
        assertEquals("android-mobile", stream.display.streamContent.streamHandshake.analyticsModel.getPlayerName())

        view.seekToChapter(Chapter(600_000L, "Hoofdstuk 2"))
        shadowOf(Looper.getMainLooper()).idle()
        // The viewer leaves the screen: it pauses and its last position goes out.
        player.onPause()
        settle { storedProgress("s1-season1-e2") == 600 }
        assertEquals(600, storedProgress("s1-season1-e2"))
    }

    /** Time: a playing video's times move on with the clock, the seek bar marks its ad breaks on its track, and at its end the next episode plays. */
    @Test
    fun aPlayingVideosTimeMovesOnItsAdBreaksAreMarkedAndAtItsEndTheNextEpisodePlays() {
        val (activity, _) = launchPlaying("s1-season1-e2")
        val view = FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView()).playerUiView
        val time = view.requireViewById<TextView>(R.id.player_time_left)
        settle { time.text.toString() == "0:00:03" }
        // The rest of the video's 25 minutes.
        val left = view.requireViewById<TextView>(R.id.player_time_right).text.toString()
        assertTrue(left, left.startsWith("0:24:5"))

        // The stand-in's ad schedule: a break at the start, every ten minutes and at the end (IMA's -1 s).
        val seekBar = view.requireViewById<AdMarkerSeekBar>(R.id.player_seekbar)
        assertEquals(listOf(0L, 600_000L, 1_200_000L, -1_000L), seekBar.adPositions)
        // The marks lie on the unplayed track, drawn light over the dark picture.
        assertTrue(Color.luminance(seekBar.progressBackgroundTintList!!.defaultColor) > 0.5)

        seekBar.progress = 1_490_000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun source() = (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source?.config?.url }
        settle { source()?.endsWith("/vod/s1-season1-e3/manifest.mpd") == true }
        assertTrue(source().toString(), source()!!.endsWith("/vod/s1-season1-e3/manifest.mpd"))
    }

    /** Resume: a video with stored progress plays on from there, its ad breaks before that point unmarked. */
    @Test
    fun aVideoWithStoredProgressPlaysOnFromThere() {
        val token = signInAsProfile(app.appComponent(), url, "p1")
        OkHttpClient().newCall(Request.Builder().url("$url/progress?contentId=s1-season1-e2&progressSeconds=420").header("Authorization", "Bearer $token").post("".toRequestBody()).build()).execute().close()
        val (activity, _) = launchPlaying("s1-season1-e2")
        val view = FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView()).playerUiView
        val time = view.requireViewById<TextView>(R.id.player_time_left)
        settle { time.text.toString() == "0:07:01" }
        assertEquals("0:07:01", time.text.toString())
        assertEquals(listOf(600_000L, 1_200_000L), view.requireViewById<AdMarkerSeekBar>(R.id.player_seekbar).adPositions)
    }

    /** On a phone, turned to landscape, the playing player stays (the manifest's configChanges) and fills the screen. */
    @Test
    fun aPhoneTurnedToLandscapeShowsThePlayerFullscreen() {
        val (activity, _) = launchPlaying("s1-season1-e2")
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.isPlaying } == true }
        val playing = player()!!
        val view = FragmentPlayerV2Binding.bind(playing.requireView()).playerUiView
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.layoutParams.height)

        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(playing, player())
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams.height)
        // The picture takes the whole screen.
        assertEquals(playing.requireView().height, view.playerContainer.height)
        assertTrue(view.player!!.isPlaying)
    }

    /** The profile's last-viewed videos as the service keeps them, newest first. */
    private fun lastViewed(): List<String> {
        val token = app.appComponent().authCache().getAuthProfile()!!.authProfileGrant.accessToken
        val page = OkHttpClient().newCall(Request.Builder().url("$url/lastviewed").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        return JsonParser.parseString(page).asJsonArray.map { it.asJsonObject["id"].asString }
    }

    /** Starts the program to its home, opens the guide's "now" tab and taps the programme on now on [channel]: the player screen. */
    private fun launchPlayingLive(channel: NorvovoServer.Channel): Pair<InjectActivity, NavController> =
        launchHome().also { (activity, navController) -> playLive(activity, navController, channel) }

    /** From the bottom bar of [activity], opens the guide's "now" tab and taps the programme on now on [channel]: the player screen. */
    private fun playLive(activity: InjectActivity, navController: NavController, channel: NorvovoServer.Channel) {
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        settle { activity.findViewById<View>(R.id.epg_time_tab_now) != null }
        activity.requireViewById<View>(R.id.epg_time_tab_now).performClick()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        lateinit var list: RecyclerView
        settle {
            host.childFragmentManager.primaryNavigationFragment?.view
                ?.findViewById<RecyclerView>(R.id.epg_now_recycler_view)?.also { list = it } != null
        }
        fun row(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .dropWhile { it.findViewById<TextView>(R.id.epg_channel_name)?.text?.toString() != channel.title }
                .firstOrNull { it.findViewById<View>(R.id.epg_location_title) != null }
        }
        settle { row() != null }
        row()!!.performClick()
        settle { navController.currentDestination?.id == R.id.playerFragment }
    }

    /** From the home of [activity], opens the series [title] and plays its first episode: on to the player screen. */
    private fun playFirstEpisode(activity: InjectActivity, navController: NavController, title: String) {
        homeTile(activity, title).performClick()
        val episode = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.takeIf { navController.currentDestination?.id == R.id.seriesDetailFragment }?.getChildAt(0)
            ?.takeIf { it.findViewById<View>(R.id.video_row_item_options) != null } }
        settle { episode() != null }
        episode()!!.performClick()
        settle { navController.currentDestination?.id == R.id.playerFragment }
    }

    /** A viewer's tap on the screen of [activity] where [view] lies. */
    private fun tapOn(activity: InjectActivity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + 4f, at[1] + 4f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Leaves the player of [activity] for the home, through Back and the bottom bar. */
    private fun backHome(activity: InjectActivity, navController: NavController) {
        activity.onBackPressedDispatcher.onBackPressed()
        settle { navController.currentDestination?.id != R.id.playerFragment }
        if (navController.currentDestination?.id != R.id.homeFragment) activity.requireViewById<View>(R.id.homeFragment).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
    }

    /** Live: a channel tapped in the guide's "now" tab plays the stand-in's live stream at its live edge; stepped back, its heartbeat reaches the service. */
    @Test
    fun aChannelPlayedFromTheGuidePlaysLiveAndItsHeartbeatReachesTheService() {
        val channel = server.channels.first()
        val started = LocalDateTime.now(server.zone)
        val (activity, _) = launchPlayingLive(channel)
        val player = loadedPlayer(activity)
        val view = FragmentPlayerV2Binding.bind(player.requireView()).playerUiView
        // The programme's details are in (the info under the player shows them) before the viewer leaves.
        settle { FragmentPlayerV2Binding.bind(player.requireView()).content.isVisible }

        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/live/${channel.id}/manifest.mpd"))
        assertTrue(view.player!!.isPlaying)
        // The live stream plays at its live edge: the live HUD tooltip is offered.
        val hud = FragmentPlayerV2Binding.bind(player.requireView()).livePlayerHudTooltip
        settle { hud.isVisible }
        assertTrue(hud.isVisible)
        // The programme on air when the channel started, or when its details came in (a programme may end between).
        fun onAir(at: LocalDateTime) = (server.schedule(channel, at.toLocalDate().minusDays(1)) + server.schedule(channel, at.toLocalDate()))
            .first { !it.startAt.isAfter(at) && it.endAt.isAfter(at) }.video.id
        val onAir = setOf(onAir(started), onAir(LocalDateTime.now(server.zone)))

        // At the live edge no heartbeat goes out; the viewer steps back (a touch on rewind) and leaves.
        val touched = SystemClock.uptimeMillis()
        view.requireViewById<View>(R.id.rewind_image).dispatchTouchEvent(MotionEvent.obtain(touched, touched, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        player.onPause()
        settle { lastViewed().firstOrNull() in onAir }
        assertTrue(lastViewed().toString(), lastViewed().firstOrNull() in onAir)
    }

    /** Live: the guide under the player shows, opened on the channel that plays (here the second), down to a phone's screen bottom. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port")
    fun theGuideUnderALiveChannelOpensOnThatChannel() {
        val channel = server.channels[1]
        val (activity, _) = launchPlayingLive(channel)
        val player = loadedPlayer(activity)
        val titles = server.schedule(channel, LocalDate.now(server.zone)).map { it.video.title }
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // The first programme of the day the guide's page shows.
        fun page() = all(player.childFragmentManager).filterIsInstance<EpgDayPageFragment>().firstOrNull { it.isResumed }?.view
        fun shown() = page()?.findViewById<RecyclerView>(R.id.epg_day_recycler_view)?.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 4000)
                (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewById<TextView>(R.id.epg_location_title) }?.text?.toString()
            }
        settle { FragmentPlayerV2Binding.bind(player.requireView()).epgContainer.isShown && shown() in titles }
        assertTrue(FragmentPlayerV2Binding.bind(player.requireView()).epgContainer.isShown)
        // The guide has room on the screen for its day tabs and its day's page.
        assertTrue(page()!!.height > 0 && player.requireView().requireViewById<View>(R.id.day_tab_view).height > 0)
        // The guide fills the page under the picture: it reaches the screen's bottom, its rows scrolling inside it.
        val guide = FragmentPlayerV2Binding.bind(player.requireView()).epgContainer
        assertTrue(IntArray(2).also(guide::getLocationOnScreen)[1] + guide.height >= activity.window.decorView.height)
        assertTrue(shown().toString(), shown() in titles)
        val tabs = all(player.childFragmentManager).filterIsInstance<EpgAllFragment>().single().requireView().requireViewById<TabLayout>(R.id.channels_tab_view)
        assertEquals(channel.title, tabs.getTabAt(tabs.selectedTabPosition)!!.contentDescription.toString())
    }

    /** Upsell: a video of a series the subscription lacks a feature for is refused; the player offers the upgrade, whose button opens the subscription page. */
    @Test
    fun aLockedVideoOffersTheUpgradeWhichOpensTheSubscriptionPage() {
        server.lockedSeries["s2"] = "ExtraChannelPackage1"
        val (activity, navController) = launchPlaying("s2-season1-e1")
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        lateinit var player: PlayerFragment
        settle { (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.also { player = it }?.view != null }
        val overlay = FragmentPlayerV2Binding.bind(player.requireView()).playerOverlayView
        val button = overlay.requireViewById<TextView>(R.id.button)
        settle { overlay.isShown && button.isShown }
        assertEquals(app.getString(R.string.player_overlay_subscription_title), overlay.requireViewById<TextView>(R.id.title).text.toString())
        assertEquals(app.getString(R.string.upsell_upgrade), button.text.toString())

        button.performClick()
        settle { navController.currentDestination?.id == R.id.upsellDetailFragment }
        assertEquals(R.id.upsellDetailFragment, navController.currentDestination?.id)
    }

    /** PIN: a PIN-protected video asks the account's PIN; a wrong PIN says so and asks again, the right one plays it. */
    @Test
    fun aPinProtectedVideoPlaysOnlyWithTheRightPin() {
        server.pinProtected += "s1-season1-e3"
        val (activity, navController) = launchPlaying("s1-season1-e3")
        settle { navController.currentDestination?.id == R.id.playerFragment }
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        lateinit var player: PlayerFragment
        settle { (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.also { player = it }?.view != null }
        val binding = FragmentPlayerV2Binding.bind(player.requireView())
        val overlay = binding.playerOverlayView
        val pin = overlay.requireViewById<EditText>(R.id.pin)
        val description = overlay.requireViewById<TextView>(R.id.description)
        settle { overlay.isShown && pin.isShown }
        assertTrue(pin.isShown)
        // The field has room for its four dots.
        val dot = app.resources.getDimensionPixelSize(R.dimen.ds_component_radius_6)
        assertTrue("${pin.width}x${pin.height}", pin.width >= 4 * dot + 3 * app.resources.getDimensionPixelSize(R.dimen.ds_component_spacing_s) && pin.height >= dot)
        assertEquals(null, binding.playerUiView.player?.source)

        pin.setText("9999")
        settle { description.text.toString() == app.getString(R.string.player_overlay_pin_wrong) }
        assertEquals(app.getString(R.string.player_overlay_pin_wrong), description.text.toString())
        assertEquals("", pin.text.toString())
        assertEquals(null, binding.playerUiView.player?.source)

        // The video's details are in while the PIN is asked (the fullscreen tooltip is offered with them): no tooltip
        // lies over the PIN prompt.
        settle { binding.infoChapters.isVisible }
        assertEquals(emptyList<View>(), shownTooltips(binding))
        pin.setText("1234")
        settle { binding.playerUiView.player?.source != null }
        assertTrue(binding.playerUiView.player!!.source!!.config.url.endsWith("/vod/s1-season1-e3/manifest.mpd"))
        assertTrue(binding.playerUiView.player!!.isPlaying)

        // Playing, the video offers its tooltips (the fullscreen one with its details, the VOD one with its time): one
        // shows at a time, the next once that one is tapped away.
        settle { binding.playerUiView.player!!.currentTime >= 2.0 && shownTooltips(binding).isNotEmpty() }
        val first = shownTooltips(binding)
        assertEquals(1, first.size)
        tapOn(activity, first.single())
        settle { shownTooltips(binding).isNotEmpty() }
        assertEquals(1, shownTooltips(binding).size)
        assertNotEquals(first, shownTooltips(binding))
    }

    /** Waits for the VOD tooltip, tapping away those that show before it (one shows at a time). */
    private fun awaitVodTooltip(activity: InjectActivity, binding: FragmentPlayerV2Binding) {
        settle { shownTooltips(binding).isNotEmpty() }
        while (!binding.vodPlayerTooltip.isVisible) {
            tapOn(activity, shownTooltips(binding).single())
            settle { shownTooltips(binding).isNotEmpty() }
        }
    }

    /** The player's tooltips that show. */
    private fun shownTooltips(binding: FragmentPlayerV2Binding): List<View> = with(binding) {
        listOf(chaptersTooltip, fullscreenTooltip, vodPlayerTooltip, liveOnlyPlayerTooltip, livePlayerTooltip, livePlayerHudTooltip).filter { it.isVisible }
    }

    /** First use: a tooltip tapped away stays away, and the next player screen shows none of those seen before (VOD, chapters). */
    @Test
    fun theTooltipsSeenOnOnePlayerScreenDoNotComeBackOnTheNext() {
        val video = server.series.first().seasons.first().videos[1]
        val (activity, _) = launchPlaying(video.id)
        val first = loadedPlayer(activity)
        val binding = FragmentPlayerV2Binding.bind(first.requireView())
        awaitVodTooltip(activity, binding)
        val down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        binding.tooltipCancelableBackground.dispatchTouchEvent(down)
        // The tap hides the tooltips on screen; the chapters tooltip follows the VOD one.
        settle { binding.chaptersTooltip.isVisible }
        assertEquals(listOf<View>(binding.chaptersTooltip), shownTooltips(binding))
        // The chapters tooltip, over the info page, goes with a tap there in its turn.
        tapOn(activity, binding.infoTitle)
        assertFalse(binding.chaptersTooltip.isVisible)

        // The details button opens the video's details, whose play button opens it on a new player screen.
        first.requireView().requireViewById<View>(R.id.player_details).performClick()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun dialog() = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view
        settle { dialog()?.findViewById<TextView>(R.id.item_title)?.text?.isNotEmpty() == true }
        dialog()!!.requireViewById<View>(R.id.play_button_one).performClick()
        fun next() = (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.takeIf { it !== first }
        settle { (next()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.currentTime } ?: 0.0) >= 3.0 }
        val nextBinding = FragmentPlayerV2Binding.bind(next()!!.requireView())
        assertEquals(emptyList<View>(), shownTooltips(nextBinding).filter { it.id == R.id.vod_player_tooltip || it.id == R.id.chapters_tooltip })
    }

    /** First use, per profile: a profile switched to is shown the player's tooltips that the one before was shown. */
    @Test
    fun aProfileSwitchedToIsShownThePlayersTooltips() {
        val (activity, navController) = launchPlaying("s1-season1-e2")
        awaitVodTooltip(activity, FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView()))
        backHome(activity, navController)
        server.profiles += NorvovoServer.Profile("p3", "a1", "Logee", "Adult", "#388E3C", "2026-01-02T10:00:00", "2026-01-02T10:00:00")
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        fun row() = activity.findViewById<RecyclerView>(R.id.profiles_epoxy_recycler_view)?.run { measure(0, 0); layout(0, 0, 1080, 400); (0 until childCount).map(::getChildAt) }
            ?.firstOrNull { it.findViewById<TextView>(R.id.profile_small_name)?.text?.toString() == "Logee" }
        settle { row() != null }
        row()!!.performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }

        playFirstEpisode(activity, navController, server.series.first().title)
        val binding = FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView())
        awaitVodTooltip(activity, binding)
        assertEquals(listOf<View>(binding.vodPlayerTooltip), shownTooltips(binding))
    }

    /** Episodes: after an episode of one series and a live channel, an episode of another lists its own season only, from its screen's start. */
    @Test
    fun anEpisodeListsItsOwnSeriesEpisodesNeverAnEarlierOnes() {
        val (activity, navController) = launchPlaying("s1-season1-e1")
        val earlier = FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView()).epoxyEpisodeList
        settle { (earlier.adapter?.itemCount ?: 0) > 0 }
        backHome(activity, navController)
        playLive(activity, navController, server.channels.first())
        loadedPlayer(activity)
        backHome(activity, navController)

        val series = server.series[2]
        playFirstEpisode(activity, navController, series.title)
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun list() = (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.view?.let { FragmentPlayerV2Binding.bind(it).epoxyEpisodeList }
        fun titles() = list()?.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
            (0 until childCount).map { texts(getChildAt(it)).first() }
        }.orEmpty()
        val season = series.seasons.first().videos.map { it.title }
        settle { titles().also { assertTrue(it.toString(), season.containsAll(it)) }.isNotEmpty() }
        assertEquals(season.size, list()!!.adapter?.itemCount)
    }

    /** The texts a view shows, its own and its children's. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Episodes, chapters: an episode playing lists its season's episodes and its chapters under the player; a picked episode plays. */
    @Test
    fun anEpisodeListsItsSeasonAndChaptersAndAPickedEpisodePlays() {
        val (activity, navController) = launchPlaying("s1-season1-e2")
        settle { navController.currentDestination?.id == R.id.playerFragment }
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        settle { player()?.view != null }
        val binding = FragmentPlayerV2Binding.bind(player()!!.requireView())
        val list = binding.epoxyEpisodeList
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
        }
        fun row(position: Int): View? = list.findViewHolderForAdapterPosition(position)?.itemView
        val season = server.series.first().seasons.first().videos
        settle { list.adapter?.itemCount == season.size && binding.infoChapters.isVisible }

        assertEquals(season.size, list.adapter?.itemCount)
        layOut()
        assertEquals(listOf(season[0].title), texts(row(0)!!).take(1))
        val chapters = texts(binding.infoChapters)
        assertTrue(chapters.toString(), chapters.any { "${season[1].title}, deel 2" in it })

        list.scrollToPosition(3)
        layOut()
        row(3)!!.performClick()
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source?.config?.url }?.endsWith("/vod/${season[3].id}/manifest.mpd") == true }
        assertTrue(FragmentPlayerV2Binding.bind(player()!!.requireView()).playerUiView.player!!.source!!.config.url.endsWith("/vod/${season[3].id}/manifest.mpd"))
        // The picked episode's screen follows its playing (the screen it replaced let go of its own player only).
        val next = player()!!.requireView().requireViewById<View>(R.id.player_chapter_next)
        settle { next.isVisible }
        assertTrue(next.isVisible)
    }

    /** Seasons: an episode tapped in a season picked in the player plays, and its new screen opens no picker by itself. */
    @Test
    fun anEpisodeOfAPickedSeasonPlaysWithoutThePickerOpeningAgain() {
        val (activity, navController) = launchPlaying("s1-season1-e2")
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val first = loadedPlayer(activity)
        val binding = FragmentPlayerV2Binding.bind(first.requireView())
        fun picker() = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
        val video = server.series.first().seasons[1].videos[0]
        settle { binding.seasonSelector.isVisible }
        binding.seasonSelector.performClick()
        pickItem(activity, 1)
        fun episode() = binding.epoxyEpisodeList.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }.findViewHolderForAdapterPosition(0)?.itemView
        settle { picker() == null && episode()?.let { "S2:A1" in texts(it) } == true }
        episode()!!.performClick()

        fun source() = (host.childFragmentManager.primaryNavigationFragment as? PlayerFragment)?.takeIf { it !== first }?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source?.config?.url }
        settle { source()?.endsWith("/vod/${video.id}/manifest.mpd") == true }
        assertTrue(source().toString(), source()!!.endsWith("/vod/${video.id}/manifest.mpd"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.playerFragment, navController.currentDestination?.id)
        assertEquals(null, picker())
    }

    /** From the player: the details button opens the played video's details from the stand-in; its play button plays it. */
    @Test
    fun theDetailsButtonShowsThePlayedVideoAndItsPlayButtonPlaysIt() {
        val video = server.series.first().seasons.first().videos[1]
        val (activity, navController) = launchPlaying(video.id)
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        fun source() = player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source?.config?.url }
        settle { source() != null }
        val first = player()!!
        first.requireView().requireViewById<View>(R.id.player_details).performClick()
        fun dialog() = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view
        settle { dialog()?.findViewById<TextView>(R.id.item_title)?.text?.isNotEmpty() == true }

        assertEquals(R.id.videoDetailsDialogFragment, navController.currentDestination?.id)
        assertEquals(video.title, dialog()!!.requireViewById<TextView>(R.id.item_title).text.toString())
        dialog()!!.requireViewById<View>(R.id.play_button_one).performClick()
        settle { player().let { it != null && it !== first } && source() != null }
        assertTrue(source().toString(), source()!!.endsWith("/vod/${video.id}/manifest.mpd"))
        // The new player takes the place of the one the details came from.
        assertNotEquals(R.id.playerFragment, navController.previousBackStackEntry?.destination?.id)
    }

    /** The series shortcut under a playing episode opens its series' page, with the series and its episodes from the stand-in. */
    @Test
    fun theSeriesShortcutOpensThePlayedEpisodesSeries() {
        val series = server.series.first()
        val (activity, _) = launchPlaying(series.seasons.first().videos[1].id)
        val shortcut = FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView()).seriesShortcut
        settle { shortcut.isShown && shortcut.seriesDetail != null }
        shortcut.performClick()

        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun page() = (host.childFragmentManager.primaryNavigationFragment as? SeriesDetailFragment)?.view
        fun episodes() = page()?.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 20000)
            (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.info_title)?.text?.toString() }
        }.orEmpty()
        settle { page()?.findViewById<View>(R.id.content)?.isVisible == true && episodes().isNotEmpty() }
        assertEquals(series.title, page()!!.requireViewById<TextView>(R.id.info_title).text.toString())
        val titles = series.seasons.flatMap { season -> season.videos.map { it.title } }
        assertTrue(episodes().toString(), titles.containsAll(episodes()))
    }

    /** First use: after the VOD tooltip the chapters tooltip shows its text. */
    @Test
    fun theChaptersTooltipAfterTheVodTooltipShowsItsText() {
        val (activity, _) = launchPlaying("s1-season1-e2")
        val binding = FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView())
        awaitVodTooltip(activity, binding)

        // Pausing and playing again hides the tooltips, and the chapters tooltip follows the VOD one.
        binding.playerUiView.requireViewById<View>(R.id.player_play_pause).apply { performClick(); performClick() }
        settle { binding.chaptersTooltip.isVisible }
        assertEquals(activity.getString(R.string.stream_control_chapters_unmute_text), binding.chaptersTooltip.requireViewById<TextView>(R.id.tooltip_text).text.toString())
    }

    /** A video opened after another was closed starts where the program asks the service, not at the closed one's position. */
    @Test
    fun aVideoOpenedAfterAnotherWasClosedDoesNotStartAtItsPosition() {
        val (activity, navController) = launchPlaying("s1-season1-e2")
        FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView()).playerUiView.seekToChapter(Chapter(600_000L, "Hoofdstuk 2"))
        shadowOf(Looper.getMainLooper()).idle()
        backHome(activity, navController)

        playFirstEpisode(activity, navController, server.series.first().title)
        val source = FragmentPlayerV2Binding.bind(loadedPlayer(activity).requireView()).playerUiView.player!!.source!!.config
        assertTrue(source.url, !source.url.contains("s1-season1-e2"))
        assertEquals(0.0, source.options.startOffset!!, 0.0)
    }
}
