/*
 * Finds the programme on air now on the server's first channel, loads it into the video details
 * view model taken from the app's dependency graph, and checks the ready display: live buttons, an
 * EPG detail and no reminder button. It then collects the player config flow, selects live and
 * then restart, and checks the two configs in that order.
 */
package videodetails

import app.player5.PlaybackMode
import app.player5.StreamType
import detail.DetailContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.presentation.ui.videodetailsdialog.model.PlayButtonsState
import nl.norvovo.mobile.presentation.ui.videodetailsdialog.model.VideoDetailsDisplay
import nl.norvovo.shared.domain.player.v2.model.DetailUi
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import server.NorvovoServer
import java.time.LocalDate
import java.time.LocalDateTime
import testsupport.MobileTestRunner
import testsupport.idleUntil

/**
 * The video details dialog's play buttons for a programme on air: live first and from the
 * beginning second; live plays the channel, from the beginning restarts the programme.
 */
@RunWith(MobileTestRunner::class)
class VideoDetailsViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aProgrammeOnAirPlaysLiveOrFromItsStart() {
        val zone = server.zone
        val now = LocalDateTime.now(zone)
        val channel = server.channels.first()
        // The guide's day runs from six to six.
        val day = if (now.hour < 6) LocalDate.now(zone).minusDays(1) else LocalDate.now(zone)
        // Picks the first programme whose start is not after now and whose end is after now; first
        // throws if none is on air.
        val programme = server.schedule(channel, day).first { !it.startAt.isAfter(now) && it.endAt.isAfter(now) }
        // The location id is the channel id, a dash, then the programme's start time.
        val locationId = "${channel.id}-${programme.startAt}"
        val content = DetailContent(
            programme.video.id, programme.video.title, locationId = locationId, channelId = channel.id,
            startEpochSeconds = programme.startAt.atZone(zone).toEpochSecond(), endEpochSeconds = programme.endAt.atZone(zone).toEpochSecond(),
        )
        // The cast requires the runner's application to be App; the view model comes from its
        // view-model graph, not from hand wiring.
        val viewModel = (RuntimeEnvironment.getApplication() as App).appComponent().viewModelComponent().videoDetailsViewModel()
        viewModel.load(content, channel.title, channel.id, hideProgress = false, showControlsOnStart = true, autoPlay = true, showChapters = false)
        idleUntil { viewModel.videoDetailsDisplay.value is VideoDetailsDisplay.Ready }
        val ready = viewModel.videoDetailsDisplay.value as VideoDetailsDisplay.Ready
        assertEquals(PlayButtonsState.LIVE, ready.buttonsState())
        assertEquals(DetailUi.Epg(channel.id, locationId, content.startEpochSeconds()), ready.details().detailUi())
        // No reminder button for a programme already on air.
        assertEquals(false, viewModel.reminderButtonVisible.value)

        val played = mutableListOf<PlayConfig>()
        // Collecting on Main.immediate starts before select is called, so both configs are
        // recorded.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.playerConfig.collect { played += it } }
        viewModel.select(playback.ClickAction.LIVE)
        viewModel.select(playback.ClickAction.RESTART)
        idleUntil { played.size == 2 }
        // Live plays the channel: live mode, the channel id, and only the live stream type.
        assertEquals(Triple(PlaybackMode.LIVE, channel.id, listOf(StreamType.LIVE)), played[0].let { Triple(it.streamContext, it.channelId, it.preferredStreamTypes) })
        // Restart plays the programme itself: its video id, its location id, and only the restart
        // stream type.
        assertEquals(listOf(programme.video.id, locationId, listOf(StreamType.RESTART)), played[1].let { listOf(it.contentId, it.locationId, it.preferredStreamTypes) })
    }
}
