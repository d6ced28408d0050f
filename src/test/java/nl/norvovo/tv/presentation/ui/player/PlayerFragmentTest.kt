package nl.norvovo.tv.presentation.ui.player

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import ui.binding.EpgGridFocusBinding
import ui.binding.ListItemBinding
import ui.binding.PinDialogBinding
import ui.binding.PlayerControlsBinding
import ui.binding.RecyclerBinding
import app.search.model.ProfileSettingRequest
import kotlinx.coroutines.runBlocking
import databinding.ZapInfoBinding
import app.analytics3.FirebaseAnalyticsTracker
import com.mixpanel.android.mpmetrics.MixpanelAPI
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.EpgAdapter
import app.ui2.TabAdapter
import epg.EpgChannelView
import app.model.VideoModel
import app.chapter.Chapter
import app.epg.model.EpgItem
import app.res.IdIds
import com.google.gson.JsonParser
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.databinding.TvFragmentPlayerBinding
import nl.norvovo.tv.presentation.ui.player.view.PlayerUiView
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentVideoDetailsDialogBinding
import nl.norvovo.tv.presentation.ui.videodetailsdialog.v2.view.VideoDetailsDialogFragment
import app.profile.ProfileType
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import nl.norvovo.tv.presentation.ui.episodes.EpisodeRowsFragment
import nl.norvovo.tv.presentation.ui.episodes.EpisodesFragment
import nl.norvovo.tv.presentation.ui.episodes.EpisodesGridFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import testsupport.choose
import testsupport.currentScreen
import testsupport.guideProgrammes
import testsupport.actions
import testsupport.idleUntil
import testsupport.launchTv
import testsupport.launchTvController
import testsupport.openOnAirProgramme
import testsupport.press
import testsupport.signInAsProfile

/**
 * The TV player screen as the program opens it: from the start, signed in, a video's detail and its
 * play action, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest : TvProgramTest() {
    /**
     * Signed in, from the dashboard: series s1's tile in the series entry, its detail's episodes action, episode [videoId]
     * of its first season, that episode's detail and its play action. Answers the player screen's view once it plays.
     */
    private fun playEpisode(videoId: String): Pair<ActivityController<InjectActivity>, PlayerUiView> {
        val controller = openEpisode(videoId)
        val activity = controller.get()
        (activity.currentScreen() as DetailFragment).choose(DetailButtonState.QuaternaryState)

        idleUntil { activity.currentScreen() is PlayerFragment }
        val view = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).playerUiView
        idleUntil { view.player?.source != null && view.contentTitle?.isNotEmpty() == true }
        return controller to view
    }

    /** As [playEpisode], up to episode [videoId]'s detail. */
    private fun openEpisode(videoId: String): ActivityController<InjectActivity> {
        signInAsProfile("p1", ProfileType.ADULT)
        server.whatsNew.clear()
        val controller = launchTvController(app)
        val activity = controller.get()
        idleUntil { activity.currentScreen() is DashboardFragment }
        activity.trackedSeriesTile("s1").performClick()
        idleUntil { activity.currentScreen() is DetailFragment }
        (activity.currentScreen() as DetailFragment).choose(DetailButtonState.TertiaryState)
        idleUntil { activity.currentScreen() is EpisodesFragment }
        fun episodes() = (activity.currentScreen() as EpisodesFragment).childFragmentManager.fragments.filterIsInstance<EpisodeRowsFragment>()
            .singleOrNull()?.childFragmentManager?.fragments?.filterIsInstance<EpisodesGridFragment>()?.firstOrNull()
        fun tile() = (episodes()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<Any>()?.indexOfFirst { (it as? VideoModel)?.id == videoId }
            ?.takeIf { it >= 0 }?.let { i -> episodes()?.view?.let { views(it) }?.filterIsInstance<VerticalGridView>()?.singleOrNull()
                // The list scrolls to the episode's tile, as the D-pad scrolls it.
                ?.also { it.scrollToPosition(i) }?.findViewHolderForAdapterPosition(i) }
        idleUntil { tile() != null }
        tile()!!.itemView.performClick()
        idleUntil { activity.currentScreen() is DetailFragment }
        return controller
    }

    /** The profile's progress on [videoId] as the service keeps it (user/init). */
    private fun storedProgress(videoId: String): Int? {
        val token = app.appComponent.authCache().getAuthProfile()!!.authProfileGrant.accessToken
        val init = OkHttpClient().newCall(Request.Builder().url("$url/user/init").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        return JsonParser.parseString(init).asJsonObject["progress"].asJsonObject["vod"].asJsonObject[videoId]?.asJsonObject?.get("progress")?.asInt
    }

    /** The video's stream plays on the stand-in player with its title, the time shows its position, and a paused position reaches the service. */
    @Test
    fun aVideoOpenedFromItsDetailPlaysAndItsPositionReachesTheService() {
        val (controller, view) = playEpisode("s1-season1-e2")
        val activity = controller.get()

        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/vod/s1-season1-e2/manifest.mpd"))
        assertTrue(view.player!!.isPlaying)
        assertEquals("Het Polderhuis", view.contentTitle)

        // Pause on the remote, then a jump to 10 minutes, which the time shows.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.player!!.isPlaying)
        view.seekToChapter(Chapter(600_000L, "Hoofdstuk 2"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("10:00", PlayerControlsBinding.bind(view).currentTimeText.text.toString())
        // The viewer leaves the program (home key): the screen stops and its last position goes out.
        controller.pause().stop()
        idleUntil { storedProgress("s1-season1-e2") == 600 }
        assertEquals(600, storedProgress("s1-season1-e2"))
    }

    /** In an episode's last seconds the next episode is offered with a countdown, and at zero it plays. */
    @Test
    fun theNextEpisodeIsOfferedWithACountdownAndPlaysAtZero() {
        val (controller, view) = playEpisode("s1-season1-e1")
        val activity = controller.get()
        val binding = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView())
        val duration = server.series.flatMap { it.seasons }.flatMap { it.videos }.single { it.id == "s1-season1-e1" }.durationSeconds

        // Five seconds before the end (again until the next episode has come from the service).
        idleUntil { view.seekToChapter(Chapter((duration - 5) * 1000L, "")); binding.playNextView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.playNextView.visibility)
        assertEquals("5", ListItemBinding.bind(binding.playNextView).titleText.text.toString())

        view.seekToChapter(Chapter(duration * 1000L, ""))
        idleUntil { view.player?.source?.config?.url?.endsWith("/vod/s1-season1-e2/manifest.mpd") == true }
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/vod/s1-season1-e2/manifest.mpd"))
        assertEquals(View.GONE, binding.playNextView.visibility)
    }

    /**
     * On a child's profile an episode played from its series' detail (the guide programme's episodes action) asks for
     * the PIN when protected: the play key does not start it behind the overlay, the account's PIN does.
     */
    @Test
    fun aProtectedVideoAsksForThePinAndPlaysAfterIt() {
        server.pinProtected += server.series.flatMap { s -> s.seasons.flatMap { it.videos } }.map { it.id }
        // The PIN is asked in the daytime where the viewer is: the viewer is where it is noon now.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            server.profiles.single { it.id == "p2" }.type = "ChildMedium"
            signInAsProfile(app.appComponent, url, "p2", ProfileType.CHILD_MEDIUM)
            server.whatsNew.clear()
            val activity = launchTv(app)
            val (detail) = activity.openOnAirProgramme()
            detail.choose(DetailButtonState.TertiaryState)
            idleUntil { activity.currentScreen().let { it is DetailFragment && it != detail } }
            // The series' start button: "continue" where the profile has begun it, else "start".
            val series = activity.currentScreen() as DetailFragment
            idleUntil { series.actions().isNotEmpty() }
            series.choose(series.actions().first())
            idleUntil { activity.currentScreen() is PlayerFragment }
            val binding = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView())
            val (view, overlay) = binding.playerUiView to binding.playerOverlayView
            idleUntil { view.player?.source != null && overlay.visibility == View.VISIBLE && !view.player!!.isPlaying }
            val pin = PinDialogBinding.bind(overlay).pin
            assertEquals(View.VISIBLE, pin.visibility)
            // Its four slots lie within it, and a typed digit's slot differs from the empty ones.
            pin.setText("1")
            val slots = mutableListOf<Pair<RectF, Int>>()
            pin.draw(object : Canvas() { override fun drawRect(rect: RectF, paint: Paint) { slots += RectF(rect) to paint.color } })
            assertTrue(slots.toString(), slots.size == 4 && slots.all { (r) -> r.left >= 0 && r.top >= 0 && r.right <= pin.width && r.bottom <= pin.height && r.width() > 8 })
            assertEquals(listOf(false, true, true, true), slots.map { it.second == slots[1].second })

            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(view.player!!.isPlaying)
            assertEquals(View.VISIBLE, overlay.visibility)

            pin.setText("1234")
            idleUntil { view.player!!.isPlaying }
            assertTrue(view.player!!.isPlaying)
            assertEquals(View.GONE, overlay.visibility)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** A programme restarted from its beginning asks "still watching?", its buttons named, after the live-inactivity timeout; yes goes live. */
    @Test
    fun aRestartedProgrammeAsksStillWatchingAndYesGoesLive() {
        val (controller, view, _) = playOnAirFromTheGuide(DetailButtonState.PrimaryState)
        val activity = controller.get()
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.contains("/restart/c1-"))

        // Past the service's live-inactivity timeout (seven hours) of restarted viewing.
        view.seekToChapter(Chapter(25_201_000L, ""))
        val overlay = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).playerOverlayView
        idleUntil { overlay.visibility == View.VISIBLE }
        val prompt = PinDialogBinding.bind(overlay)
        assertEquals(View.VISIBLE, prompt.stillWatching.visibility)
        assertEquals(activity.getString(R.string.player_overlay_continue), prompt.cancelButton.text.toString())
        assertEquals(activity.getString(R.string.player_overlay_stop), prompt.actionButton.text.toString())
        assertEquals(listOf(true, true, false, false), listOf(prompt.cancelButton, prompt.actionButton, prompt.digitTwoButton, prompt.confirmButton).map { it.isShown })

        prompt.cancelButton.performClick()
        idleUntil { view.player?.source?.config?.url?.endsWith("/live/c1/manifest.mpd") == true }
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/live/c1/manifest.mpd"))
    }

    /** The info key over a programme playing live shows its details in a dialog over the player. */
    @Test
    fun theInfoKeyShowsTheProgrammesDetailsOverThePlayer() {
        val (controller, _, programme) = playOnAirFromTheGuide(DetailButtonState.SecondaryState)
        val activity = controller.get()

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO))
        fun dialog() = activity.supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<VideoDetailsDialogFragment>().singleOrNull()
        fun title() = dialog()?.view?.let { TvFragmentVideoDetailsDialogBinding.bind(it).ratingText.text.toString() }.orEmpty()
        idleUntil { title().isNotEmpty() }

        assertTrue(dialog()!!.dialog!!.isShowing)
        // The dialog's title is the programme's series, as the player names it, then the episode's title and description.
        val video = server.series.flatMap { s -> s.seasons.flatMap { it.videos } }.single { it.id == programme.contentId }
        val series = server.series.single { it.id == video.seriesId }
        val shown = TvFragmentVideoDetailsDialogBinding.bind(dialog()!!.requireView())
        assertEquals(listOf(series.title, video.title, "${series.description} Aflevering ${video.episode}."),
            listOf(title(), shown.castText.text.toString(), shown.descriptionText.text.toString()))
        // One below the other, all within the dialog's window.
        val texts = listOf(shown.ratingText, shown.castText, shown.descriptionText)
        assertTrue(texts.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        assertTrue(IntArray(2).also(shown.descriptionText::getLocationInWindow)[1] + shown.descriptionText.height <= dialog()!!.dialog!!.window!!.decorView.height)
    }

    /** The subtitles key offers the video's subtitle languages; the one picked is the player's subtitle track. */
    @Test
    fun aSubtitleLanguagePickedInTheSelectorReachesThePlayer() {
        server.subtitled["s1-season1-e4"] = linkedMapOf("nl" to "Nederlands", "en" to "English")
        val (controller, view) = playEpisode("s1-season1-e4")
        val activity = controller.get()
        val selector = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).subtitlesSelectorView

        // The subtitles key (again until the stream's tracks have been matched with its subtitles).
        idleUntil {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPTIONS))
            selector.visibility == View.VISIBLE
        }
        val list = EpgGridFocusBinding.bind(selector).programRecycler.apply { measure(1920, 1080); layout(0, 0, 1920, 1080) }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun texts(row: View): List<String> = if (row is TextView) listOf(row.text.toString())
            else (row as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        assertTrue(rows.flatMap(::texts).toString(), rows.flatMap(::texts).containsAll(listOf("Nederlands", "English")))

        rows.single { "English" in texts(it) }.performClick()
        idleUntil { view.player!!.source!!.selectedSubtitleTrack?.label == "English" }
        assertEquals("English", view.player!!.source!!.selectedSubtitleTrack?.label)
        assertEquals(View.GONE, selector.visibility)
    }

    /**
     * Signed in, from the start: the dashboard's guide entry, the first channel's programme on air, its detail with [action]
     * chosen. Answers the player screen's view and the programme.
     */
    private fun playOnAirFromTheGuide(action: DetailButtonState, seed: () -> Unit = {}): Triple<ActivityController<InjectActivity>, PlayerUiView, EpgItem.LiveWithCoverItem> {
        signInAsProfile(app.appComponent, url, "p1")
        server.whatsNew.clear()
        seed()
        val controller = launchTvController(app)
        val activity = controller.get()
        val (detail, programme) = activity.openOnAirProgramme()
        detail.choose(action)

        idleUntil { activity.currentScreen() is PlayerFragment }
        val view = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).playerUiView
        idleUntil { view.player?.source != null }
        return Triple(controller, view, programme)
    }

    /** Live from the start: the guide's programme on air, its detail's "watch live", plays the channel's live stream; back shows the detail again. */
    @Test
    fun theGuidesProgrammeOnAirPlaysTheChannelLive() {
        val (controller, view, _) = playOnAirFromTheGuide(DetailButtonState.SecondaryState)

        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/live/c1/manifest.mpd"))
        assertTrue(view.player!!.isPlaying)
        // Nothing was offered to play next, so nothing counts as dismissed.
        val sink = FirebaseAnalyticsTracker::class.java.getDeclaredField("analyticsSink").apply { isAccessible = true }.get(app.appComponent.syncListener()) as MixpanelAPI
        assertFalse(sink.trackedEvents.map { it.first }.toString(), sink.trackedEvents.any { it.first == "play_next_vod_dismissed" })

        val activity = controller.get()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.currentScreen() is DetailFragment }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is DetailFragment)
    }

    /**
     * Live watched often enough (three times, as past sessions counted) with TV mode off, the TV-mode tooltip shows and
     * holds the keys: OK confirms it (stored as seen) rather than pausing, and then the keys reach the player (CH+ zaps).
     */
    @Test
    fun okOnThePlayersTooltipConfirmsItAndTheKeysReachThePlayerAgain() {
        val (controller, view, _) = playOnAirFromTheGuide(DetailButtonState.SecondaryState) {
            app.appComponent.preferencesRepository().setTvModeTooltipCounter("p1", 3)
        }
        val activity = controller.get()
        fun press(key: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, key)) }
        fun seen() = runBlocking { app.appComponent.preferencesRepository().isTooltipShown("p1", ProfileSettingRequest.TV_MODE) }
        val tooltip = PlayerControlsBinding.bind(view).tooltipTop
        val zapInfo = ZapInfoBinding.bind(TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).zapInfoView)
        // Once the zapper has the channels too (the zap info holds the channel's number).
        idleUntil { tooltip.isShown && tooltip.hasFocus() && zapInfo.zapNumberFirst.text.isNotEmpty() }

        press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { seen() }
        assertEquals(listOf(false, true, true), listOf(tooltip.isShown, view.player!!.isPlaying, seen()))
        val live = view.player!!.source!!.config.url
        press(KeyEvent.KEYCODE_CHANNEL_UP)
        idleUntil { view.player?.source?.config?.url?.let { it != live } == true }
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url != live)
    }

    /** From the start: the guide's programme on air restarted from its detail plays its restart stream, and its heartbeat makes it last viewed. */
    @Test
    fun theGuidesProgrammeOnAirRestartsAndItsHeartbeatReachesTheService() {
        val (controller, view, programme) = playOnAirFromTheGuide(DetailButtonState.PrimaryState)
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.contains("/restart/c1-"))

        // Paused ten minutes in; the viewer leaves the program (home key): the channel's heartbeat goes out.
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        view.seekToChapter(Chapter(600_000L, ""))
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop()
        idleUntil { lastViewed().firstOrNull() == programme.contentId }
        assertEquals(programme.contentId, lastViewed().firstOrNull())
    }

    /** With the service out of reach when the guide's programme is played live, the error overlay shows with only its own buttons. */
    @Test
    fun aStreamThatCannotLoadShowsTheErrorWithOnlyItsButtons() {
        signInAsProfile(app.appComponent, url, "p1")
        server.whatsNew.clear()
        val activity = launchTv(app)
        val (detail) = activity.openOnAirProgramme()
        idleUntil { DetailButtonState.SecondaryState in detail.actions() }
        server.stop()
        detail.choose(DetailButtonState.SecondaryState)

        idleUntil { activity.currentScreen() is PlayerFragment }
        val prompt = PinDialogBinding.bind(TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).playerOverlayView)
        idleUntil { prompt.error.isShown }
        assertEquals(listOf(true, true, false, false), listOf(prompt.digitTwoButton, prompt.confirmButton, prompt.cancelButton, prompt.actionButton).map { it.isShown })
    }

    /** No tooltip is due, so none shows over the player; an episode that cannot load shows the error without the overlay's unused buttons or its upsell button. */
    @Test
    fun noEmptyTooltipOrButtonShowsOverThePlayer() {
        val activity = openEpisode("s1-season1-e2").get()
        val detail = activity.currentScreen() as DetailFragment
        idleUntil { DetailButtonState.QuaternaryState in detail.actions() }
        server.stop()
        detail.choose(DetailButtonState.QuaternaryState)

        idleUntil { activity.currentScreen() is PlayerFragment }
        val screen = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView())
        val prompt = PinDialogBinding.bind(screen.playerOverlayView)
        idleUntil { prompt.error.isShown }
        val shown = (views(screen.playerUiView).filterIsInstance<TvTooltipView>() + listOf(prompt.deleteButton, prompt.digitOneButton, prompt.button)).filter { it.isShown }
        assertEquals(emptyList<View>(), shown)
    }

    /**
     * Zapping on live: the time shows the wall clock; the channel list shows with the controls from the start, holding
     * the channels, the D-pad moves between it and the seek bar; CH+ goes to the next channel with the zap info shown,
     * and a typed number shows in the zap info and goes to that channel.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun channelUpAndATypedNumberZapWithTheZapInfoShown() {
        val (controller, view, _) = playOnAirFromTheGuide(DetailButtonState.SecondaryState)
        val activity = controller.get()
        val zapInfo = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).zapInfoView
        val shown = ZapInfoBinding.bind(zapInfo)
        val controls = PlayerControlsBinding.bind(view)
        fun press(key: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, key)) }

        // Once the zapper has the channels (the zap info holds the channel's number), the list shown with the controls
        // holds them (repeated twenty times), before any key.
        idleUntil { shown.zapNumberFirst.text.toString() == "1" }
        assertTrue(controls.zapperView.isShown)
        assertEquals(server.channels.size * 20, RecyclerBinding.bind(controls.zapperView).recyclerView.adapter!!.itemCount)
        val first = shown.zapChannelTitle.text.toString()
        assertTrue(first, first.isNotEmpty())
        val clock = Regex("\\d\\d:\\d\\d:\\d\\d")
        idleUntil { listOf(controls.currentTimeText, controls.durationText).all { it.text.matches(clock) } }
        assertTrue(listOf(controls.currentTimeText, controls.durationText).all { it.text.matches(clock) })

        // Back hides the controls and the channel list with them; OK shows both.
        press(KeyEvent.KEYCODE_BACK)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, controls.zapperView.visibility)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { controls.zapperView.isShown && controls.seekBar.hasFocus() }
        val focusedLook = controls.seekBar.background?.current
        val channel = controls.seekBar.focusSearch(View.FOCUS_UP)!!
        assertTrue(generateSequence(channel) { it.parent as? View }.contains(controls.zapperView))
        assertEquals(controls.seekBar, channel.focusSearch(View.FOCUS_RIGHT))
        // The remote's UP takes the focus there, and the focused row shows it: a fill that the other rows lack.
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        fun fill(row: View) = (row.background?.current as? GradientDrawable)?.color?.defaultColor
        val row = controls.zapperView.findFocus()!!
        val rows = (row.parent as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt) }
        assertTrue(fill(row) != null && rows.filter { it !== row }.none { fill(it) == fill(row) })
        // The seek bar it left looks other than while it had the focus.
        assertTrue(focusedLook != null && controls.seekBar.background?.current !== focusedLook)

        press(KeyEvent.KEYCODE_CHANNEL_UP)
        idleUntil { view.player?.source?.config?.url?.contains("/c2") == true && shown.zapNumberFirst.text.toString() == "2" && zapInfo.isShown }
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.contains("/c2"))
        assertEquals("2", shown.zapNumberFirst.text.toString())
        assertTrue(shown.zapChannelTitle.text.toString().isNotEmpty())
        assertEquals(listOf(true, false), listOf(zapInfo.isShown, controls.zapperView.isShown))

        // The zapper takes a number once the switch has settled (1.5 s): the viewer types 1 until it shows.
        idleUntil { press(KeyEvent.KEYCODE_1); shown.zapNumberSecond.text.toString() == "_" }
        assertEquals(listOf("1", "_"), listOf(shown.zapNumberFirst.text.toString(), shown.zapNumberSecond.text.toString()))
        assertTrue(zapInfo.isShown)
        idleUntil { view.player?.source?.config?.url?.contains("/c1") == true }
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.contains("/c1"))
    }

    /** From the start: a programme of the guide's day before the one on air, played from its detail, plays that programme's replay. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun aPastProgrammeFromTheGuidePlaysItsReplay() {
        signInAsProfile(app.appComponent, url, "p1")
        server.whatsNew.clear()
        val activity = launchTv(app)
        activity.guideProgrammes()
        // The day tab before the one on air (broadcast days run from six to six): each of its programmes has ended.
        val day = LocalDateTime.now(server.zone).minusHours(6).toLocalDate().minusDays(1)
        fun days() = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is TabAdapter }
        val before = (days().adapter as TabAdapter).getItems().indexOfFirst { it.isSelected } - 1
        idleUntil { days().run { scrollToPosition(before); findViewHolderForAdapterPosition(before) } != null }
        days().findViewHolderForAdapterPosition(before)!!.itemView.apply { requestFocus(); performClick() }
        fun page() = views(activity.window.decorView).filterIsInstance<EpgChannelView>().firstOrNull { it.channel?.id == "c1" }
        fun programme() = (page()?.binding?.recycler?.adapter as? EpgAdapter)?.let { p -> (0 until p.itemCount).firstOrNull { p.getItem(it)?.id?.startsWith("c1-${day}T") == true } }
        idleUntil { programme()?.let { page()!!.binding.recycler.run { scrollToPosition(it); findViewHolderForAdapterPosition(it) } } != null }
        val id = (page()!!.binding.recycler.adapter as EpgAdapter).getItem(programme()!!)!!.id
        page()!!.binding.recycler.findViewHolderForAdapterPosition(programme()!!)!!.itemView.performClick()
        idleUntil { activity.currentScreen() is DetailFragment }
        (activity.currentScreen() as DetailFragment).choose(DetailButtonState.PrimaryState)

        idleUntil { activity.currentScreen() is PlayerFragment }
        val view = TvFragmentPlayerBinding.bind(activity.currentScreen()!!.requireView()).playerUiView
        idleUntil { view.player?.source != null }
        assertTrue(view.player!!.source!!.config.url, view.player!!.source!!.config.url.endsWith("/replay/$id/manifest.mpd"))
    }

    /** The profile's last-viewed videos as the service keeps them, newest first. */
    private fun lastViewed(): List<String> {
        val token = app.appComponent.authCache().getAuthProfile()!!.authProfileGrant.accessToken
        val page = OkHttpClient().newCall(Request.Builder().url("$url/lastviewed").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        return JsonParser.parseString(page).asJsonArray.map { it.asJsonObject["id"].asString }
    }

}
