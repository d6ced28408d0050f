package viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.ApiAppInfo
import display.ChannelLocationItem
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.mobile.presentation.ui.epg.model.EpgReminderClick
import nl.norvovo.shared.data.reminder.ReminderRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.EpgApi
import server.NorvovoServer
import android.app.Application
import java.time.LocalDate
import java.time.ZoneId

/**
 * Programme reminder (job M17) from the prime-time guide: a programme still to come gets a stored
 * reminder with its alarm at the start; a second tap stores no second one. A programme already
 * over offers no reminder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val day = LocalDate.of(2026, 3, 2)
    private val reminders = ReminderRepository(context)
    private val viewModel = EpgViewModel(
        ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
            .createService("https://api.streaming.example/v%s/".format(7), EpgApi::class),
        ApiAppInfo(appName = "android-mobile", platform = "android"),
        reminders,
        context.resources,
        now = { day.atTime(20, 0) },
    )

    private fun programmes(): List<ChannelLocationItem.General> {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.locationModels.value?.let { return it.epgLocationItems.filterIsInstance<ChannelLocationItem.General>() }
            Thread.sleep(10)
        }
        error("The guide did not load")
    }

    @Test
    fun aProgrammeToComeGetsOneReminderAtItsStart() {
        viewModel.reloadLocations()
        val all = programmes()
        assertFalse(all.first().canSetReminder)
        val later = all.first { it.canSetReminder }

        viewModel.onReminderClicked(EpgReminderClick(later.program.locationId))
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (viewModel.notificationDisplays.value != null) return@repeat; Thread.sleep(10) }
        viewModel.onReminderClicked(EpgReminderClick(later.program.locationId))
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        val stored = runBlocking { reminders.getAll() }
        assertEquals(listOf(later.program.locationId), stored.map { it.epgLocationId })
        // The first programme of the first channel that starts after 20:00.
        val next = server.schedule(server.channels.first(), day).first { it.startAt.isAfter(day.atTime(20, 0)) }
        assertEquals(next.video.title, stored.single().epgLocationTitle)
        assertEquals(next.startAt.atZone(ZoneId.systemDefault()).toEpochSecond(), stored.single().startEpochSecond)
        assertTrue(programmes().first { it.program.locationId == later.program.locationId }.hasReminder)
    }

    @Test
    fun aTapPlaysLiveWhileOnReplayWhenOverAndOpensAProgrammeToCome() {
        val live = viewModelAt(20, 0)
        val onNow = live.loaded().first { it.isNow }
        live.onLocationClicked(onNow.program.locationId)
        assertEquals(onNow.program.channel.id, live.playConfigs.value!!.channelId)
        assertEquals(listOf(app.player5.StreamType.LIVE), live.playConfigs.value!!.preferredStreamTypes)

        // Late that night the first evening programme is over; the stand-in allows its replay.
        val late = viewModelAt(23, 59)
        val over = late.loaded().first()
        late.onLocationClicked(over.program.locationId)
        assertEquals(over.program.id, late.playConfigs.value!!.contentId)
        assertEquals(listOf(app.player5.StreamType.REPLAY), late.playConfigs.value!!.preferredStreamTypes)

        val toCome = live.loaded().first { it.canSetReminder }
        live.onLocationClicked(toCome.program.locationId)
        assertTrue(live.loaded().first { it.program.locationId == toCome.program.locationId }.isExpanded)
    }

    @Test
    fun aGuideThatFailsToLoadOffersARetry() {
        server.stop()
        viewModel.reloadLocations()
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (viewModel.notificationDisplays.value != null) return@repeat; Thread.sleep(10) }
        val error = viewModel.notificationDisplays.value!!
        assertEquals(context.getString(nl.norvovo.mobile.presentation.R.string.epg_load_error), error.messageText)
        assertEquals(false, viewModel.loadingStates.value)
        assertTrue(error.actionFunction != null)
    }

    private fun viewModelAt(hour: Int, minute: Int, date: LocalDate = day) = EpgViewModel(
        ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
            .createService("https://api.streaming.example/v%s/".format(7), EpgApi::class),
        ApiAppInfo(appName = "android-mobile", platform = "android"),
        reminders,
        context.resources,
        now = { date.atTime(hour, minute) },
    )

    private fun EpgViewModel.loaded(): List<ChannelLocationItem.General> {
        if (locationModels.value == null) reloadLocations()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            locationModels.value?.let { return it.epgLocationItems.filterIsInstance<ChannelLocationItem.General>() }
            Thread.sleep(10)
        }
        error("The guide did not load")
    }
}
