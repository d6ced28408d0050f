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
import androidx.room.Room
import app.reminder.ReminderDao_Impl
import nl.norvovo.shared.data.components.database.NLZTDatabase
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
        database.close()
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val day = LocalDate.of(2026, 3, 2)
    private val database = Room.inMemoryDatabaseBuilder(context, NLZTDatabase::class.java).allowMainThreadQueries().build()
    private val reminders = ReminderRepository(context, ReminderDao_Impl(database))
    private val viewModel = EpgViewModel(
        ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
            .createService("https://api.streaming.example/v%s/".format(7), EpgApi::class),
        ApiAppInfo(appName = "android-mobile", platform = "android"),
        reminders,
        context.resources,
        now = { day.atTime(20, 0) },
    )

    private fun programmes(): List<ChannelLocationItem.General> {
        repeat(1000) {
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
        val played = mutableListOf<nl.norvovo.shared.presentation.ui.player.model.PlayConfig>()
        live.playConfigs.observeForever { it?.let(played::add) }
        val onNow = live.loaded().first { it.isNow }
        live.onLocationClicked(onNow.program.locationId)
        assertEquals(onNow.program.channel.id, played.single().channelId)
        assertEquals(listOf(app.player5.StreamType.LIVE), played.single().preferredStreamTypes)
        // Handed over once: a screen that observes again later does not play it again.
        assertEquals(null, live.playConfigs.value)

        // Late that night the first evening programme is over; the stand-in allows its replay.
        val late = viewModelAt(23, 59)
        late.playConfigs.observeForever { it?.let(played::add) }
        val over = late.loaded().first()
        late.onLocationClicked(over.program.locationId)
        assertEquals(over.program.id, played.last().contentId)
        assertEquals(listOf(app.player5.StreamType.REPLAY), played.last().preferredStreamTypes)

        val toCome = live.loaded().first { it.canSetReminder }
        live.onLocationClicked(toCome.program.locationId)
        assertEquals(2, played.size)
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
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            locationModels.value?.let { return it.epgLocationItems.filterIsInstance<ChannelLocationItem.General>() }
            Thread.sleep(10)
        }
        error("The guide did not load")
    }

    @Test
    fun aProgrammeTheSubscriptionLacksOffersItsUpsell() {
        val real = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
            .createService("https://api.streaming.example/v%s/".format(7), EpgApi::class)
        // The stand-in's schedule, with the first channel's programmes marked as needing an extra package.
        val locked = object : EpgApi by real {
            override suspend fun fetchEpgForDate(
                appKey: String, platform: String, brand: String, model: String, osVersion: String, appVersion: String,
                language: String, channelOrSelections: String, date: String, includeA: Boolean, includeB: Boolean,
            ): retrofit2.Response<nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelsEntity> {
                val body = real.fetchEpgForDate(appKey, platform, brand, model, osVersion, appVersion, language, channelOrSelections, date, includeA, includeB).body()!!
                val first = body.data!!.first()
                val marked = first.copy(programLocations = first.programLocations!!.map { it!!.copy(missingSubscriptionFeature = "ExtraChannelPackage1") })
                return retrofit2.Response.success(body.copy(data = listOf(marked) + body.data!!.drop(1)))
            }
        }
        val guide = EpgViewModel(locked, ApiAppInfo(appName = "android-mobile", platform = "android"), reminders, context.resources,
            now = { day.atTime(20, 0) })
        guide.reloadLocations()
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (guide.locationModels.value != null) return@repeat; Thread.sleep(10) }
        val rows = guide.locationModels.value!!.epgLocationItems.filterIsInstance<ChannelLocationItem.General>()
        val (lockedRows, open) = rows.partition { it.program.channel.id == server.channels.first().id }

        assertTrue(lockedRows.isNotEmpty() && open.isNotEmpty())
        assertTrue(lockedRows.all { it.upsell?.feature?.value == "ExtraChannelPackage1" })
        assertTrue(open.all { it.upsell == null })
    }
}
