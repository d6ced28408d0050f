/*
 * Drives the mobile player screen through the real activity under Robolectric. Each test signs a
 * profile in or not, starts the activity from a shared video link or the launcher, then clicks
 * through the UI. It checks the player's source URL, controls, navigation, toasts and analytics
 * events. The getters below look the player up anew on every read, so they follow whichever screen
 * is current, but all of them need activity set first.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.FirebaseAnalyticsTracker
import app.player2.MediaSessionController
import com.mixpanel.android.mpmetrics.MixpanelAPI
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.epg.model.EpgTimeType
import nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment
import nl.norvovo.mobile.presentation.ui.player.v2.options.PlayerOptionsDialogFragment
import nl.norvovo.mobile.presentation.ui.player.v2.options.subs.PlayerSubsOptionDialogFragment
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import quality.QualityType
import testsupport.signInAsProfile

/**
 * The mobile player's controls and states, on the stand-in player, with the program started from its launcher: a
 * video opened from a shared link, a channel from the guide's "now" tab.
 */
@RunWith(MobileTestRunner::class)
class PlayerControlsTest : MobileScreenTest() {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Every getter below reads this, so touching one before a test assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: InjectActivity

    private val host get() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
    /**
     * This safe cast yields null while another destination is primary, so settle conditions can
     * poll it before the player screen exists.
     */
    private val player get() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
    /**
     * This binds anew to whichever player fragment is primary now. The !! and requireView throw
     * when there is none, so tests read it only after the player has loaded.
     */
    private val binding get() = FragmentPlayerV2Binding.bind(player!!.requireView())
    /**
     * Null at the first missing link (no player, view, player object or source), so it serves both
     * as the loaded check and as the URL matched by suffix.
     */
    private fun source() = player?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source?.config?.url }

    /** Starts the program on a shared link to [videoId], as a link from outside opens it. */
    private fun openVideoLink(videoId: String) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.share_video_link, videoId)))
        activity = manifestActivity(link).setup().get()
    }

    /** Lays [view] out on a phone's screen width, so its list shows its rows. */
    private fun <V : View> laidOut(view: V): V = view.apply {
        // RecyclerView adds child views only when laid out, so an unmeasured list has childCount
        // 0. The 4000-pixel height leaves room for many rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** The texts a view shows, its own and its children's. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view in this one that shows [text]. */
    private fun View.childWithText(text: String): View? = when {
        // Matches by substring and returns the TextView itself, not the row around it. Children
        // are searched depth first, and the first match wins.
        this is TextView && text in this.text.toString() -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).childWithText(text) }
        else -> null
    }

    /**
     * Picking LOW from the popup must cap the video bitrate at 800000. The settings button must
     * then navigate to the settings screen.
     */
    @Test
    fun theQualityMenuCapsTheBitrateAndSettingsOpensTheAppsSettings() {
        signInAsProfile(app.appComponent(), url, "p1")
        openVideoLink("s1-season1-e2")
        settle { source() != null }
        val view = binding.playerUiView
        // Taken from the activity's store, so isMenuOpen reflects the screen only if the screen
        // keeps its QualityViewModel in that same scope.
        val quality = ViewModelProvider(activity)[controls.QualityViewModel::class.java]

        view.requireViewById<View>(R.id.player_quality).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(quality.isMenuOpen)
        // The menu identifies its items by QualityType ordinal.
        menu.menu.performIdentifierAction(QualityType.LOW.ordinal, 0)
        menu.dismiss()
        settle { view.player!!.config.adaptationConfig.maxSelectableVideoBitrate == 800_000 }
        assertEquals(800_000, view.player!!.config.adaptationConfig.maxSelectableVideoBitrate)
        assertFalse(quality.isMenuOpen)

        view.requireViewById<View>(R.id.player_settings).performClick()
        settle { host.navController.currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
    }

    /**
     * Walks the launcher path to the guide's "now" tab and taps the first programme row. It then
     * checks the restart and back-to-live toggle, and finally the refusal once the channel is live
     * only.
     */
    @Test
    fun aChannelFromTheGuidesNowTabShowsTheGuideUnderItRestartsAndGoesBackToLiveUnlessItPlaysLiveOnly() {
        signInAtStandIn(url)
        activity = launch().first
        val navController = host.navController
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        // The adapter must hold rows too, because the next line clicks child 0 of the list.
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        laidOut(profiles()!!).getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        settle { activity.findViewById<View>(EpgTimeType.NOW.id()) != null }
        activity.requireViewById<View>(EpgTimeType.NOW.id()).performClick()
        // This lays the list out on each call and keeps only rows that carry an
        // epg_location_title.
        fun firstRow() = activity.findViewById<RecyclerView>(R.id.epg_now_recycler_view)?.let { list ->
            laidOut(list)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.epg_location_title) != null }
        }
        settle { firstRow() != null }
        firstRow()!!.performClick()
        val channel = server.channels.first()
        settle { source()?.endsWith("/live/${channel.id}/manifest.mpd") == true && binding.epgContainer.isVisible }

        assertTrue(binding.epgContainer.isVisible)
        val control = binding.playerUiView.requireViewById<TextView>(R.id.player_live_restart)
        assertEquals(app.getString(R.string.back_to_start), control.text.toString())
        control.performClick()
        settle { source()?.contains("/restart/${channel.id}-") == true }
        assertTrue(source(), source()!!.contains("/restart/${channel.id}-"))
        val back = binding.playerUiView.requireViewById<TextView>(R.id.player_live_restart)
        assertEquals(app.getString(R.string.back_to_live), back.text.toString())
        // Meanwhile the channel's programmes became live only: back at live, a restart is not offered.
        server.liveOnly += channel.id
        back.performClick()
        settle { source()?.endsWith("/live/${channel.id}/manifest.mpd") == true }
        assertTrue(source(), source()!!.endsWith("/live/${channel.id}/manifest.mpd"))
        binding.playerUiView.requireViewById<View>(R.id.player_live_restart).performClick()
        // Running the main looper's pending work posts the toast before ShadowToast reads it. The
        // source must stay on the live manifest.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.toast_not_avaialble_live), ShadowToast.getTextOfLatestToast())
        assertTrue(source(), source()!!.endsWith("/live/${channel.id}/manifest.mpd"))
    }

    /**
     * Removing the first series makes the link fail with no source. Putting it back at index 0
     * keeps the list's order, and the retry must then load the same VOD.
     */
    @Test
    fun tryAgainAfterAFailedLoadLoadsTheSameVideoAgain() {
        signInAsProfile(app.appComponent(), url, "p1")
        // The video's series is off the service for a while: its link fails to load.
        val series = server.series.removeAt(0)
        openVideoLink("s1-season1-e2")
        val retry = { player?.view?.findViewById<View>(R.id.error) }
        settle { retry()?.isShown == true }
        assertTrue(retry()!!.isShown)
        assertNull(source())

        server.series.add(0, series)
        retry()!!.performClick()
        settle { source() != null }
        assertTrue(source(), source()!!.endsWith("/vod/s1-season1-e2/manifest.mpd"))
        assertFalse(binding.playerOverlayView.isVisible)
    }

    /**
     * With no sign-in, the link lands on the login overlay, whose button opens the login screen.
     */
    @Test
    fun aVideoLinkOpenedSignedOutAsksToLogIn() {
        openVideoLink("s1-season1-e2")
        val login = { player?.view?.findViewById<View>(R.id.login) }
        settle { login()?.isShown == true }

        assertTrue(login()!!.isShown)
        assertEquals(app.getString(R.string.player_overlay_login_title), binding.playerOverlayView.requireViewById<TextView>(R.id.title).text.toString())
        login()!!.performClick()
        settle { host.navController.currentDestination?.id == R.id.loginFragment }
        assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)
    }

    /**
     * The selector must name the first season, and its picker must list every season in order.
     * Picking the second must change both the selector text and the first episode.
     */
    @Test
    fun theSeasonTitlePicksAnotherSeasonWhoseEpisodesAreListed() {
        signInAsProfile(app.appComponent(), url, "p1")
        openVideoLink("s1-season1-e2")
        val series = server.series.first()
        settle { source() != null && binding.seasonSelector.isVisible }
        assertTrue(texts(binding.seasonSelector).toString(), series.seasons[0].title in texts(binding.seasonSelector))

        binding.seasonSelector.performClick()
        fun picker() = host.childFragmentManager.fragments.filterIsInstance<ItemSelectorDialogFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)
        settle { picker()?.let { laidOut(it).childCount } == series.seasons.size }
        assertEquals(series.seasons.map { it.title }, (0 until picker()!!.childCount).map { texts(picker()!!.getChildAt(it)).first() })
        picker()!!.getChildAt(1).performClick()

        val list = binding.epoxyEpisodeList
        // Reads the title of the row at adapter position 0, after a fresh layout, since the list
        // rebinds when the season changes.
        fun firstEpisode() = laidOut(list).findViewHolderForAdapterPosition(0)?.itemView?.let { texts(it).firstOrNull() }
        settle { series.seasons[1].title in texts(binding.seasonSelector) && firstEpisode() == series.seasons[1].videos[0].title }
        assertTrue(series.seasons[1].title in texts(binding.seasonSelector))
        assertEquals(series.seasons[1].videos[0].title, firstEpisode())
    }

    /**
     * Jumps to the first chapter's row, presses next chapter and expects the time near 600
     * seconds. It then reads the media session's private playback state.
     */
    @Test
    fun nextChapterMovesToTheStartOfTheFollowingChapterAndASeekKeepsTheSessionPlaying() {
        signInAsProfile(app.appComponent(), url, "p1")
        val video = server.series.first().seasons[0].videos[1]
        openVideoLink(video.id)
        settle { source() != null && binding.infoChapters.isVisible }
        val view = binding.playerUiView
        val next = view.requireViewById<View>(R.id.player_chapter_next)

        // The viewer taps the first chapter: playback goes there, the next-chapter button shows.
        binding.infoChapters.childWithText("${video.title}, deel 1")!!.performClick()
        settle { next.isVisible }
        next.performClick()
        // The time moves on from there while it plays.
        settle { view.player!!.currentTime in 600.0..605.0 }
        assertEquals(600.0, view.player!!.currentTime, 5.0)

        // The seeks were made while playing: the media session still says playing.
        assertTrue(view.player!!.isPlaying)
        // Reflection follows private fields: the wrapper's castTracker, its mediaSession, then the
        // compat session's mImpl.
        val controller = PlayerWrapper::class.java.getDeclaredField("castTracker").apply { isAccessible = true }.get(view.playerWrapper) as MediaSessionController
        val session = MediaSessionController::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(controller) as MediaSessionCompat
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)!!
        // mPlaybackState may be declared above mImpl's own class, so the superclass chain is
        // walked. firstNotNullOf throws if no class declares it.
        val state = generateSequence<Class<*>>(impl.javaClass) { it.superclass }
            .firstNotNullOf { runCatching { it.getDeclaredField("mPlaybackState") }.getOrNull() }.apply { isAccessible = true }.get(impl) as PlaybackStateCompat
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.state)
    }

    /** The events the program has sent to its product-analytics client, by name. */
    private fun trackedEvents(): List<String> {
        val sink = FirebaseAnalyticsTracker::class.java.getDeclaredField("analyticsSink").apply { isAccessible = true }
            .get(app.appComponent().analyticsListener) as MixpanelAPI
        return sink.trackedEvents.map { it.first }
    }

    /**
     * Checks that the two languages are offered, that picking English selects that track, and that
     * the switch then clears it. Exactly one enable and one disable event must be reported.
     */
    @Test
    fun theSubtitlesSwitchOffersTheStreamsLanguagesAndSwitchesThemOnAndOffAsTheViewerDoes() {
        val video = "s1-season1-e2"
        // linkedMapOf keeps insertion order, the order expected at rows 1 and 2 of the sheet.
        server.subtitled[video] = linkedMapOf("nl" to "Nederlands", "en" to "English")
        signInAsProfile(app.appComponent(), url, "p1")
        openVideoLink(video)
        settle { source() != null }
        val view = binding.playerUiView
        // Nothing the viewer did: no subtitle switch is reported.
        assertFalse(trackedEvents().toString(), "disable_subtitles" in trackedEvents())
        // This opens the options dialog only if it is absent. It then waits for the subtitles
        // option's click listener, since performClick before that reaches no handler.
        fun subtitlesSwitch(): View {
            val options = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogFragment>().firstOrNull()?.view }
            if (options() == null) view.requireViewById<View>(R.id.player_options).performClick()
            settle { options()?.findViewById<View>(R.id.option_subtitles)?.hasOnClickListeners() == true }
            return options()!!.requireViewById(R.id.option_subtitles)
        }

        subtitlesSwitch().performClick()
        val sheet = { host.childFragmentManager.fragments.filterIsInstance<PlayerSubsOptionDialogFragment>().firstOrNull()?.view?.findViewById<ViewGroup>(R.id.container) }
        // Three children are expected: index 0 is not a language row.
        settle { sheet()?.childCount == 3 }
        assertEquals(listOf("Nederlands", "English"), (1..2).map { texts(sheet()!!.getChildAt(it)).first() })
        sheet()!!.getChildAt(2).performClick()
        settle { view.player!!.source!!.selectedSubtitleTrack != null }
        assertEquals("English", view.player!!.source!!.selectedSubtitleTrack?.label)

        subtitlesSwitch().performClick()
        settle { view.player!!.source!!.selectedSubtitleTrack == null }
        assertNull(view.player!!.source!!.selectedSubtitleTrack)
        // Filtering on the _subtitles suffix lets other events pass without breaking the check for
        // exactly this pair in this order.
        assertEquals(listOf("enable_subtitles", "disable_subtitles"), trackedEvents().filter { it.endsWith("_subtitles") })
    }
}
