package nl.norvovo.mobile.presentation.ui.videodetailsdialog.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import detail.DetailContent
import help.HelpViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navargs.VideoDetailsArgs
import navigation.NavigateEvent
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayButton
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import testsupport.MobileTestRunner
import videodetails.VideoDetailsViewModel
import java.time.LocalDate

/**
 * Video details dialog and its reminder: the dialog, opened by the player's details button, shows the
 * stand-in's video with the profile's progress (resume and from the beginning), takes it off the watchlist
 * at the stand-in, and plays from the progress on. Opened through the activity's navigation, a programme
 * still to come offers no play but a reminder, which is stored in the Room reminder table.
 */
@RunWith(MobileTestRunner::class)
class VideoDetailsDialogFragmentTest : MobileScreenTest() {

    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun atStandIn(path: String, post: Boolean = false): String {
        val auth = app.appComponent().authCache().getAuthProfile()!!.authProfileGrant.accessToken
        val request = Request.Builder().url("$url/$path").header("Authorization", "Bearer $auth")
            .apply { if (post) post(ByteArray(0).toRequestBody()) }.build()
        return OkHttpClient().newCall(request).execute().body!!.string()
    }

    /** Starts the program signed in, with the first profile chosen, on its home. */
    private fun launchOnHome(): Pair<InjectActivity, NavController> {
        signInAtStandIn(url)
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        // The home's rows come once the chosen profile's session is in use (the stand-in keeps progress and watchlist per profile).
        settle { navController.currentDestination?.id == R.id.homeFragment && (activity.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0) > 0 }
        return activity to navController
    }

    private fun open(activity: InjectActivity, navController: NavController, args: VideoDetailsArgs): View {
        ViewModelProvider(activity)[HelpViewModel::class.java].navigate(NavigateEvent.VideoDetails(args))
        fun dialog() = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view
        settle { navController.currentDestination?.id == R.id.videoDetailsDialogFragment && dialog()?.findViewById<View>(R.id.item_group)?.visibility == View.VISIBLE }
        return dialog()!!
    }

    @Test
    fun theDetailsOfAPlayedVideoShowItsProgressTakeItOffTheWatchlistAndPlayFromWhereTheProfileWas() {
        // Played from the home's watchlist row, the video is on the profile's watchlist; the profile was halfway.
        val video = server.series.first().seasons.first().videos.first()
        val (activity, navController) = launchPlaying(video.id)
        atStandIn("progress?contentId=${video.id}&progressSeconds=${video.durationSeconds / 2}", post = true)
        loadedPlayer(activity).requireView().requireViewById<View>(R.id.player_details).performClick()
        fun dialog() = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view
        settle { navController.currentDestination?.id == R.id.videoDetailsDialogFragment && dialog()?.findViewById<View>(R.id.item_group)?.visibility == View.VISIBLE }
        val view = dialog()!!

        assertEquals(video.title, view.requireViewById<TextView>(R.id.item_title).text.toString())
        val resume = view.requireViewById<PlayButton>(R.id.play_button_one)
        // The profile's progress comes from the stand-in after the dialog shows.
        settle { resume.state == PlayButton.PlayState.RESUME }
        assertEquals(PlayButton.PlayState.RESUME to View.VISIBLE, resume.state to resume.visibility)
        // Bound again with its new state, the button keeps its own text size over its style's text appearance.
        assertEquals(activity.resources.getDimension(R.dimen.play_button_text_size), resume.textSize)
        assertEquals(PlayButton.PlayState.FROM_BEGINNING, view.requireViewById<PlayButton>(R.id.play_button_two).state)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.progress_group).visibility)

        val watchlist = view.requireViewById<View>(R.id.item_watchlist)
        settle { watchlist.visibility == View.VISIBLE && watchlist.hasOnClickListeners() && watchlist.isActivated }
        watchlist.performClick()
        settle { !watchlist.isActivated }
        assertTrue(!atStandIn("watchlist").contains("\"${video.id}\""))
        // Its notification names the video as the dialog loaded it (the player hands over its id alone).
        assertEquals(activity.getString(R.string.epg_watchlist_removed, video.title),
            view.requireViewById<View>(R.id.watchlist_notification).requireViewById<TextView>(R.id.message).text.toString())

        // The activity carries the play event out at once (the player opens), so the dialog's choice is read where it is made.
        val played = mutableListOf<PlayConfig>()
        val details = ViewModelProvider(activity)[VideoDetailsViewModel::class.java]
        CoroutineScope(Dispatchers.Main.immediate).launch { details.playerConfig.collect { played += it } }
        resume.performClick()
        settle { played.isNotEmpty() && navController.currentDestination?.id == R.id.playerFragment }
        assertEquals(R.id.playerFragment, navController.currentDestination?.id)
        val config = played.single()
        assertEquals(video.id, config.contentId)
        assertEquals(playback.PlayStartPosition.SpecifiedPadding(video.durationSeconds / 2 * 1000L, 0), config.preferredStartPosition)
    }

    @Test
    fun aProgrammeToComeOffersAReminderThatIsStored() {
        val (activity, navController) = launchOnHome()
        val channel = server.channels.first()
        val programme = server.schedule(channel, LocalDate.now(server.zone).plusDays(1)).first()
        val zone = server.zone
        val locationId = "${channel.id}-${programme.startAt}"
        val content = DetailContent(
            programme.video.id, programme.video.title, locationId = locationId, channelId = channel.id, channelName = channel.title,
            startEpochSeconds = programme.startAt.atZone(zone).toEpochSecond(), endEpochSeconds = programme.endAt.atZone(zone).toEpochSecond(),
        )

        val view = open(activity, navController, VideoDetailsArgs(content, channel.title, channel.id))
        val play = view.requireViewById<PlayButton>(R.id.play_button_one)
        assertEquals(false, play.isEnabled)
        val reminder = view.requireViewById<View>(R.id.epg_reminder)
        settle { reminder.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, reminder.visibility)
        reminder.performClick()
        settle { reminder.isActivated }
        assertEquals(true, runBlocking { app.appComponent().reminderRepository().isSet(locationId) })
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.reminder_set), ShadowToast.getTextOfLatestToast())
    }

    /**
     * A video the profile's plan lacks (the plan no longer has its feature while it plays): its details, opened
     * by the player's details button, offer the upsell in the place of play and watchlist; the upsell opens
     * the upsell page.
     */
    @Test
    fun aVideoOfAMissingPlanOffersTheUpsell() {
        val series = server.series.first()
        val video = series.seasons.first().videos.first()
        val (activity, navController) = launchPlaying(video.id)
        val player = loadedPlayer(activity)
        server.lockedSeries[series.id] = subscription.SubscriptionFeature.Premium.value
        player.requireView().requireViewById<View>(R.id.player_details).performClick()
        fun dialog() = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view
        settle { navController.currentDestination?.id == R.id.videoDetailsDialogFragment && dialog()?.findViewById<View>(R.id.item_group)?.visibility == View.VISIBLE }
        val view = dialog()!!

        assertEquals(video.title, view.requireViewById<TextView>(R.id.item_title).text.toString())
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.upsell_button_view).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.play_button_one).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.item_watchlist).visibility)

        view.requireViewById<View>(R.id.upsell_button_view).requireViewById<View>(R.id.button).performClick()
        settle { navController.currentDestination?.id == R.id.upsellDetailFragment }
        assertEquals(R.id.upsellDetailFragment, navController.currentDestination?.id)
    }
}
