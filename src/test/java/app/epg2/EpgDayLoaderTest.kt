/*
 * Wires EpgDayLoader to the app configuration use case and to an EpgDaysRepository whose clock is
 * pinned to a single instant. It then checks the offsets and start times of the days returned. A
 * NorvovoServer is started, and its address is set as norvovo.api, when the test instance is
 * created; tearDown stops the server and clears the property. The configuration is fetched through
 * ApiAppConfigRepository with the app name, version and a build number of 1.
 */
package app.epg2

import android.app.Application
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.epg.data.EpgDaysRepository
import app.epg.mapping.DayRangeBuilder
import app.mapping4.AppConfigMapper
import app.settings.AppSettings
import app.time.CurrentTimeHolder
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import playnext.di.ProviderWrapper
import server.NorvovoServer

/** The guide's day tabs span the days the app configuration sets around today, each from midnight. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgDayLoaderTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun theDaysRunFromThePastToTheFutureRangeOfTheConfiguration() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
        val appConfig = AppConfigUseCase(ApiAppConfigRepository(apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class), AppConfigMapper(), "androidtv", "1.0", 1))
        // The clock stands at 21:30 in Europe/Amsterdam, so day starts come from the local date in
        // that zone, not the machine's zone. Rounding 21:30 to the nearest midnight would give the
        // next day, so the assertions also distinguish truncation from rounding.
        val now = ZonedDateTime.of(2026, 3, 2, 21, 30, 0, 0, ZoneId.of("Europe/Amsterdam"))
        // All four members answer from the same instant, so the repository sees one consistent now
        // whichever member it reads.
        val clock = object : AppSettings {
            override fun getClock(): ZonedDateTime = now
            override suspend fun saveSettings(): ZonedDateTime = now
            override suspend fun loadSettings(): Long = now.toInstant().toEpochMilli()
            override fun getDurationMillis(): Long = now.toInstant().toEpochMilli()
        }
        val loader = EpgDayLoader(appConfig, EpgDaysRepository(ProviderWrapper(DeviceOsProvider(context)), CurrentTimeHolder(), DayRangeBuilder(), clock))

        val days = loader.loadEpgDay()

        // The expected offsets assume the served configuration reaches seven days back and seven
        // ahead. That gives fifteen entries, offsets -7 to 7 in ascending order, with today at 0.
        assertEquals((-7..7).toList(), days.map { it.dayOffset })
        // The first dateStart is midnight of the local date seven days before now, in now's zone.
        // It is built from the date alone, so the 21:30 time plays no part. The last entry is
        // midnight seven days ahead.
        assertEquals(now.minusDays(7).toLocalDate().atStartOfDay(now.zone), days.first().dateStart)
        assertEquals(now.plusDays(7).toLocalDate().atStartOfDay(now.zone), days.last().dateStart)
    }
}
