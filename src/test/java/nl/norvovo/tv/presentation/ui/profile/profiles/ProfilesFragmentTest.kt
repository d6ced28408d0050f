package nl.norvovo.tv.presentation.ui.profile.profiles

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics4.TvModeTracker
import app.analytics5.AnalyticsViewModel
import app.auth3.BearerTokenFormatter
import app.auth4.AuthChain
import app.auth4.AuthSessionStore
import app.auth4.ContinueAuthGrantForProfile
import app.auth4.ProfileAuthenticator
import app.config.UserInit
import app.config2.FeatureFlagProvider
import app.config2.UserInitFetcher2
import app.di.repository.ClearPreferences
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.profile.Profile
import app.profile2.ProfileModel
import app.profile3.FetchProfile
import app.profilegrant.ProfileGrantRepository
import app.profiles.ProfilesViewModel
import app.profiles2.ProfileItemMapper
import app.repository.FeatureFlagsRepository
import app.startup.StartupUseCase
import app.sync.SyncListener
import auth2.AuthCustomerGrant
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.Credentials
import com.google.gson.JsonParser
import component.ComponentHolder
import component.testComponent
import java.util.Date
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.presentation.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import placement5.PlacementRepositoryCleaner
import result.Result
import server.NorvovoServer
import ui.start.NavigationViewModel

/** T5: the profile list shows the account's profiles from the server; choosing one logs into it and goes to the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfilesFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("profiles-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val analytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(
            flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String,
            sixth: String, seventh: String, list: List<app.config.Feature>,
        ): Any = Unit
    }

    // The profile grant repository (app.auth2.ProfileRepository), the user init and the feature flag
    // repositories are still out of the build: the profile grant is asked at the stand-in here, and
    // the start-up after the switch finds no user init and no flags (it only logs that).
    private val profileGrants = object : ProfileGrantRepository {
        override suspend fun fetchAuthProfileGrant(accessToken: String, profileId: String): Result<AuthProfileGrant> = Result.call {
            val form = FormBody.Builder().add("grant_type", "profile").add("token", accessToken.removePrefix("Bearer "))
                .add("profile_id", profileId).build()
            val json = OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()
                .let { JsonParser.parseString(it).asJsonObject }
            AuthProfileGrant(Date(System.currentTimeMillis() + json["expires_in"].asLong * 1000), json["access_token"].asString)
        }
        override suspend fun fetchAuthProfile(accessToken: String, accountId: String, profileId: String): Result<Profile> =
            Result.failure(IllegalStateException("no profile grant exchange"))
    }
    private val noUserInit = object : app.repository.UserInitRepository {
        override suspend fun refreshUserInit(profileId: String, force: Boolean): Result<UserInit> = Result.failure(IllegalStateException("no user init"))
        override suspend fun cacheVodRange(profileId: String, videoId: String, start: Int, total: Int): Result<Unit> = error("not asked")
        override suspend fun isInWatchlist(profileId: String, seriesId: String): Boolean = error("not asked")
        override suspend fun getCacheProgress(profileId: String, itemType: app.content.ContentType, contentId: String): Int = error("not asked")
        override suspend fun cacheEpgRange(profileId: String, epgId: String, position: Long, start: Long, end: Long): Result<Unit> = error("not asked")
        override suspend fun isFavorite(profileId: String, channelId: String): Boolean = error("not asked")
        override suspend fun addFavorite(profileId: String, channelId: String): Result<Unit> = error("not asked")
        override suspend fun addToWatchlist(profileId: String, seriesId: String): Result<Unit> = error("not asked")
        override suspend fun removeFavorite(profileId: String, channelId: String): Result<Unit> = error("not asked")
        override suspend fun getFavorites(profileId: String): List<String> = error("not asked")
        override suspend fun removeFromWatchlist(profileId: String, videoId: String): Result<Unit> = error("not asked")
    }
    private val noFlags = object : FeatureFlagsRepository {
        override suspend fun getFeatureFlags(source: String, useCache: Boolean) = emptyList<app.config.ConfigurableFeature>()
    }

    @Test
    fun choosingAProfileLogsIntoIt() {
        val signedIn = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        auth.cache.store(AuthCustomerGrant(null, signedIn))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigation = NavigationViewModel()
        val events = mutableListOf<NavigationCommand?>()
        navigation.secondaryEvents.observeForever { events += it }
        val startup = StartupUseCase(
            UserInitFetcher2(noUserInit, auth.guard),
            FeatureFlagProvider(noFlags, auth.guard),
            PlacementRepositoryCleaner(object : domain.PlacementRepository { override fun clearCache() = Unit }, object : placementdomain.PlacementSource { override fun cancel() = Unit }),
            ClearPreferences(auth.preferences),
            TvModeTracker(auth.ensureLoggedIn, analytics, SetChannelVisibility(auth.preferences, auth.getProfileId), ProfileSettingUpdater(auth.preferences, auth.getProfileId)),
        )
        ComponentHolder.initialize(testComponent(
            "profilesViewModel" to {
                ProfilesViewModel(
                    FetchProfile(auth.guard, auth.profiles), auth.getProfileId, ProfileItemMapper(activity),
                    ProfileAuthenticator(auth.guard, ContinueAuthGrantForProfile(profileGrants, BearerTokenFormatter(), auth.profiles, AuthSessionStore(auth.cache))),
                    AnalyticsEventTracker(analytics), startup, TileMapper(ContentSectionMapper(), ErrorMapper()),
                )
            },
            "analyticsViewModel" to { AnalyticsViewModel(ScreenTracker(analytics), AnalyticsEventTracker(analytics)) },
            "navigationViewModel" to { navigation },
        ))

        val fragment = ProfilesFragment().apply { arguments = android.os.Bundle().apply { putString("title", "Wie kijkt er?"); putBoolean("allowEdit", false) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = activity.findViewById<RecyclerView>(R.id.profiles_recycler_view)!!
        idleUntil { (list.adapter as ListAdapter<*, *>).currentList.isNotEmpty() }
        val shown = (list.adapter as ListAdapter<*, *>).currentList
        assertEquals(listOf("Kijker", "Kids"), shown.filterIsInstance<ProfileModel.General>().map { it.displayName })
        assertEquals(ProfileModel.AddProfile, shown.last())

        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1920, 1080)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(app.res.IdIds.avatarViewId)!!.performClick()
        idleUntil { events.isNotEmpty() }

        assertEquals("p1", (auth.cache.getAuthCustomerGrant() as AuthProfile).profile.id)
        assertEquals(listOf(NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD)), events)
    }

    /** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
