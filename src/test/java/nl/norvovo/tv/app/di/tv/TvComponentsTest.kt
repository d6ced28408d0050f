/*
 * Builds the app graph with AppComponentFactory, then the TV graph over it for a FragmentActivity
 * that is never set up, and drives view models taken from that graph. Each test first seeds state
 * the way a past session would leave it: an AuthProfile in the auth cache, values in the
 * preferences repository, or a stored refresh token and selected profile. The last two tests also
 * start a NorvovoServer, put its URL in norvovo.api, and take real grants from its token endpoint.
 * Results are read from LiveData observed forever once the main looper runs; finally blocks stop
 * the server and clear the property even when an assertion fails.
 */
package nl.norvovo.tv.app.di.tv

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.di7.AppComponentFactory
import app.profile.Profile
import app.profile.ProfileType
import app.search.model.ProfileSettingKey
import app.search.model.ProfileSettingRequest
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import java.util.Date
import kotlinx.coroutines.runBlocking
import android.content.Context
import app.navigation.NavigationCommand
import com.google.gson.JsonParser
import network.GsonFactory
import nl.norvovo.shared.data.infi.profile.repository.SelectedProfileCacheDataRepository
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import server.NorvovoServer
import testsupport.idleUntil
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The TV graph as App builds it: the TV-mode tooltips read the signed-in profile's stored tooltip state. */
@RunWith(RobolectricTestRunner::class)
class TvComponentsTest {

    @Test
    fun tooltipsFollowTheSignedInProfilesStoredState() {
        val app = AppComponentFactory.factory().create(RuntimeEnvironment.getApplication())
        val component = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get())
        // Expiry at Long.MAX_VALUE keeps both grants valid for the whole test.
        app.authCache().store(AuthProfile(null, AuthUserGrant(Date(Long.MAX_VALUE), "user-token", "refresh"),
            Profile("p1", "a1", "Kijker", ProfileType.ADULT, "#E64A19", "", ""), AuthProfileGrant(Date(Long.MAX_VALUE), "profile-token")))
        // Stores that p1 has already been shown the profiles tooltip.
        runBlocking { app.preferencesRepository().setTooltipShown("p1", ProfileSettingRequest.PROFILES) }
        val viewModel = component.tvModeTooltipViewModel()
        // Observers keep both LiveData active while the check runs and while they are read below.
        viewModel.profilesTooltip.observeForever { }
        viewModel.tooltipHidden.observeForever { }

        viewModel.checkProfiles()
        // Runs the work checkProfiles posted to the main thread before the values are read.
        shadowOf(Looper.getMainLooper()).idle()

        // With the shown state stored for p1, the expected result is the tooltip flag true and the
        // hidden flag false.
        assertEquals(true, viewModel.profilesTooltip.value)
        assertEquals(false, viewModel.tooltipHidden.value)
    }

    /**
     * Through the graph: a profile with TV mode on, back after more than an hour, starts on the
     * live programme of its last played channel, which the graph's guide reads from the stand-in.
     */
    @Test
    fun tvModeStartsTheLastPlayedChannelsLiveProgramme() {
        val server = NorvovoServer()
        // Set before the graph is built at 372, so the graph's network calls reach this server.
        val url = server.start().also { System.setProperty("norvovo.api", it) }
        try {
            val context = RuntimeEnvironment.getApplication()
            val app = AppComponentFactory.factory().create(context)
            val client = OkHttpClient()
            // Posts the pairs as a form to /connect/token and parses the JSON reply; `!!` fails
            // the test if there is no body.
            fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
                .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
            val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
            // A profile grant needs the account's access token from the password grant.
            val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to "p1")
            // Both grants expire one hour (3,600,000 ms) from now.
            app.authCache().store(AuthProfile(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), account["access_token"].asString, account["refresh_token"].asString),
                Profile("p1", "a1", "Kijker", ProfileType.ADULT, "#E64A19", "", ""),
                AuthProfileGrant(Date(System.currentTimeMillis() + 3_600_000), profile["access_token"].asString)))
            // TV mode on and last channel c2 are the two conditions the start view model needs,
            // along with the last-active time below.
            runBlocking { app.preferencesRepository().setSwitchSetting("p1", ProfileSettingKey.TV_MODE, true) }
            app.preferencesRepository().setLastPlayedChannelId("p1", "c2")
            // Last active two hours ago (now − 7,200,000 ms), past the one-hour mark; commit
            // writes synchronously, so the value is stored before start-up reads it.
            context.getSharedPreferences("norvovo", Context.MODE_PRIVATE).edit()
                .putLong("last_active", System.currentTimeMillis() - 2 * 3_600_000L).commit()
            // The TV graph is built only after all state is seeded.
            val component = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get())
            val viewModel = component.startViewModel()
            val events = mutableListOf<NavigationCommand?>()
            // Every emitted command is collected, nulls included, so single() below also fails on
            // extra commands.
            viewModel.navigateEvents.observeForever { events += it }

            viewModel.startup(false, false)
            idleUntil { events.isNotEmpty() }

            // Exactly one command is expected, and it must open the player.
            val player = events.single() as NavigationCommand.NavigatePlayerFragment
            assertEquals("c2", player.playConfig.channelId)
        } finally {
            server.stop()
            System.clearProperty("norvovo.api")
        }
    }

    /**
     * Through the graph: at start-up a stored refresh token and profile restore the session at the
     * stand-in (refresh grant, subscription check, the profile's own grant), then user init and flags.
     */
    @Test
    fun aStoredRefreshTokenRestoresTheSessionWithItsProfile() {
        val server = NorvovoServer()
        val url = server.start().also { System.setProperty("norvovo.api", it) }
        try {
            val app = AppComponentFactory.factory().create(RuntimeEnvironment.getApplication())
            // A password grant only; this test stores no AuthProfile, so the session must be
            // restored from the refresh token.
            val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
            val account = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()).asJsonObject
            // Only the refresh token is kept, as a past session would leave it.
            runBlocking { app.preferencesRepository().saveRefreshToken(account["refresh_token"].asString) }
            // The profile a past session chose, as the profiles repository keeps it.
            SelectedProfileCacheDataRepository(RuntimeEnvironment.getApplication(), GsonFactory().createGson())
                .saveSelectedProfile("CurrentSelectedProfile", Profile("p2", "a1", "Kids", ProfileType.CHILD_YOUNG, "#1976D2", "", ""))
            val component = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get())
            val viewModel = component.accountViewModel()
            val refreshing = mutableListOf<Boolean>()
            // Records every value, so the assertion below sees the whole sequence.
            viewModel.refreshing.observeForever { refreshing += it }

            // Starts the session restore that the class comment describes.
            viewModel.onAppConfigFinished()
            // Each of up to 500 rounds idles the main looper; once refreshing has a value, the
            // remaining rounds skip the 10 ms sleep, so the loop takes about 5 s at most.
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (refreshing.isNotEmpty()) return@repeat
                Thread.sleep(10)
            }

            // Exactly one value, false, must have been emitted.
            assertEquals(listOf(false), refreshing)
            // The restored session must carry the stored profile p2, not the password grant's
            // account alone.
            assertEquals("p2", (app.authCache().getAuthState() as AuthProfile).profile.id)
        } finally {
            server.stop()
            System.clearProperty("norvovo.api")
        }
    }
}
