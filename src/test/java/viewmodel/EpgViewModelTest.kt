/*
 * Tests the mobile guide view model taken from the app's dependency graph: tooltips remembered per
 * profile, a reminder stored for tomorrow's programme, and the tablet guide taking a day change
 * only while its day picker is open. signInAsProfile fills the app's auth cache with account and
 * profile grants fetched straight from the server's token endpoint.
 */
package viewmodel

import android.os.Looper
import app.profile.Profile
import app.profile.ProfileType
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import java.util.Date
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import nl.norvovo.mobile.app.application.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.MobileTestRunner
import tooltip.TooltipType
import display.ChannelLocationItem
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import nl.norvovo.mobile.presentation.ui.epg.model.EpgReminderClick
import java.time.LocalDate
import testsupport.idleUntil

/**
 * The mobile guide's tooltips (EpgFragment): a signed-in profile is shown the guide's
 * replay tooltip once; after it was shown the guide keeps it hidden, the upsell tooltip still due.
 */
@RunWith(MobileTestRunner::class)
class EpgViewModelTest {
    private val server = NorvovoServer()
    /**
     * Fields run top to bottom, so the server runs and its address is set before any test reads
     * the app's graph.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /** Signs the stand-in's account in with its profile's grant, as choosing a profile leaves the auth cache. */
    private fun signInAsProfile(profileId: String) {
        val client = OkHttpClient()
        // Each post sends a form to the token endpoint and parses the JSON reply; body!! fails if
        // the reply has none.
        fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
        val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
        // The account's access token is exchanged for a token of the chosen profile.
        val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to profileId)
        // Account and profile grants both expire one hour from now.
        val until = Date(System.currentTimeMillis() + 3_600_000)
        (RuntimeEnvironment.getApplication() as App).appComponent().authCache().store(AuthProfile(null,
            AuthUserGrant(until, account["access_token"].asString, account["refresh_token"].asString),
            Profile(profileId, "a1", profileId, ProfileType.ADULT, "#E64A19", "", ""), AuthProfileGrant(until, profile["access_token"].asString)))
    }

    @Test
    fun aTooltipIsShownOncePerProfile() {
        signInAsProfile("p1")
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent().viewModelComponent()

        val first = graph.epgViewModel()
        // Observers keep both live data active while initialize runs.
        first.vodReplaceTooltipShown.observeForever { }
        first.upsellTooltipShown.observeForever { }
        first.initialize()
        // The wait ends once the upsell flag is set; the replay flag is read then and must be
        // false.
        idleUntil { first.upsellTooltipShown.value != null }
        assertEquals(false, first.vodReplaceTooltipShown.value)

        first.markTooltipShown(TooltipType.VOD_REPLACE)
        // Idling lets main-looper work started by markTooltipShown run before a second view model
        // reads the state.
        shadowOf(Looper.getMainLooper()).idle()

        // A new view model from the same graph must find the replay tooltip shown (true) while the
        // upsell one is still due (false).
        val again = graph.epgViewModel()
        again.vodReplaceTooltipShown.observeForever { }
        again.upsellTooltipShown.observeForever { }
        again.initialize()
        idleUntil { again.upsellTooltipShown.value != null }
        assertEquals(true to false, again.vodReplaceTooltipShown.value to again.upsellTooltipShown.value)
    }

    /**
     * Set a programme reminder from the guide's "all" page: tomorrow's first programme of
     * the first channel gets a reminder, stored in the Room reminder table and shown on its row.
     */
    @Test
    fun aReminderForAProgrammeToComeIsStored() {
        val app = RuntimeEnvironment.getApplication() as App
        val guide = app.appComponent().viewModelComponent().epgViewModel()
        guide.epgDayDisplayList().observeForever { }
        guide.fetchDays()
        guide.fetchChannels()
        idleUntil { guide.epgDayDisplayList().value != null }
        // Chooses tomorrow by date in the server's zone; first throws if the list has no such day.
        val tomorrow = guide.epgChannelList().value!!.first { it.date == LocalDate.now(server.zone).plusDays(1) }
        val page = guide.epgDayLocations(tomorrow.date)
        page.observeForever { }
        // The first channel of the day list and tomorrow are selected before waiting for the page
        // to fill.
        guide.selectChannel(guide.epgDayDisplayList().value!!.first().channel)
        guide.selectDay(tomorrow)
        idleUntil { page.value != null }
        val programme = page.value!!.filterIsInstance<ChannelLocationItem.General>().first()
        // The page's first general item must carry the title of the server's first programme for
        // that channel and date.
        assertEquals(server.schedule(server.channels[0], tomorrow.date).first().video.title, programme.title)

        guide.onReminderClicked(EpgReminderClick(programme.program.locationId))
        // Waits until the row is re-emitted with its reminder flag set, then checks the stored
        // reminder by location id.
        idleUntil { page.value!!.filterIsInstance<ChannelLocationItem.General>().first().hasReminder }
        assertEquals(true, runBlocking { app.appComponent().reminderRepository().isSet(programme.program.locationId) })
    }

    /** The tablet guide shares the selector's choice with other screens: it takes only a day its own picker asked for. */
    @Test
    fun theTabletGuideTakesOnlyADayItsOwnPickerAskedFor() {
        val vm = (RuntimeEnvironment.getApplication() as App).appComponent().viewModelComponent().epgViewModel()
        vm.initEpg()
        // Reads the first list the channel flow emits and returns the date of its first page.
        fun firstPage() = runBlocking { vm.epgChannelList.first() }.first().date
        val today = LocalDate.now(server.zone)
        assertEquals(today, firstPage())

        vm.setEpgDayByIndex(EpgViewModel.DAYS_BACK + 1)
        // The picker is not open, so the index change is ignored and the first page stays today.
        assertEquals(today, firstPage())

        vm.showDayPicker()
        // With the picker open, the same index moves the first page to tomorrow, so index
        // DAYS_BACK + 1 is tomorrow.
        vm.setEpgDayByIndex(EpgViewModel.DAYS_BACK + 1)
        assertEquals(today.plusDays(1), firstPage())
    }
}
