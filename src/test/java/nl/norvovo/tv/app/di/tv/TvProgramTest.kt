package nl.norvovo.tv.app.di.tv

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.VerticalGridView
import app.broadcast.TagDisplay
import app.content.MissingSubscriptionFeature
import app.menu.MenuItem
import app.ui.rows.ToggleRowView
import app.profile.Profile
import app.profile.ProfileType
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Date
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingRecyclerView
import nl.norvovo.tv.presentation.ui.components.view.xml.TagView
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import nl.norvovo.tv.presentation.ui.profile.profiles.shownProfiles
import nl.norvovo.tv.presentation.ui.series.SeriesFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.currentScreen as screenOf
import testsupport.actions
import testsupport.choose
import testsupport.launchTv

/**
 * The TV program started as Android starts it: the manifest's App, then its leanback launcher
 * activity (InjectActivity, which builds the TV graph), against the server stand-in. The tests that
 * reach a screen from the launcher share these steps.
 */
abstract class TvProgramTest {
    protected val server = NorvovoServer()
    protected val url = server.start().also { System.setProperty("norvovo.api", it) }
    protected val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() {
        testsupport.leaveLaunchedPrograms()
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /** The intent the launcher sends, as the manifest's leanback launcher filter answers it. */
    protected fun launch(): InjectActivity = launchTv(app)

    protected fun InjectActivity.currentScreen(): Fragment? = screenOf()

    /** Starts the program signed in as [profileId], with nothing new to tell, and waits for its dashboard. */
    protected fun startOnTheDashboard(profileId: String = "p1", type: ProfileType = ProfileType.ADULT): InjectActivity {
        signInAsProfile(profileId, type)
        server.whatsNew.clear()
        val activity = launch()
        idleUntil { activity.currentScreen() is DashboardFragment }
        return activity
    }

    /** Chooses [item] in the dashboard's menu. */
    protected fun InjectActivity.openMenu(item: MenuItem) {
        val dashboard = currentScreen() as DashboardFragment
        dashboard.setSelectedPosition((0 until dashboard.adapter.size()).single {
            (dashboard.adapter.get(it) as androidx.leanback.widget.Row).headerItem.id == item.id
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun views(view: View): List<View> = testsupport.views(view)

    /** What each of a card's [tags] shows: its text while it shows, null while it is hidden. */
    protected fun shownTags(vararg tags: TagView): List<String?> =
        tags.map { tag -> views(tag).filterIsInstance<TextView>().single().text.toString().takeIf { tag.isVisible } }

    /** What tags of these [models] show: a model's text, nothing for no model. */
    protected fun tagsOf(vararg models: TagDisplay?): List<String?> = models.map { it?.let { model -> model.text.orEmpty() } }

    /**
     * The settings menu's row whose title is [title], as the dashboard shows it now. A row below the screen's edge is not
     * laid out: while it isn't shown, each call scrolls the list on by half a screen, as the D-pad scrolls it.
     */
    protected fun InjectActivity.settingsRow(title: String): ToggleRowView? = views(window.decorView).filterIsInstance<ToggleRowView>()
        .firstOrNull { it.contentDescription?.toString()?.startsWith(title) == true }
        ?: views(window.decorView).filterIsInstance<FocusBlockingRecyclerView>().firstOrNull()?.let { it.scrollBy(0, it.height / 2); null }

    /** The first tile of the dashboard's series entry, with series [id] tracked at the stand-in, once the grid shows it. */
    protected fun InjectActivity.trackedSeriesTile(id: String): View {
        postAsProfile("trackedseries/$id")
        openMenu(MenuItem.seriesItem)
        fun grid() = ((currentScreen() as DashboardFragment).mainFragment as? SeriesFragment)?.childFragmentManager?.fragments?.singleOrNull() as? VerticalGridSupportFragment
        idleUntil { (grid()?.adapter?.size() ?: 0) > 0 }
        return views(grid()!!.requireView()).filterIsInstance<VerticalGridView>().single().getChildAt(0)
    }

    /** Starts on the dashboard with series s2 locked behind [feature] at the stand-in, opens it from the series entry and chooses its upsell action. */
    protected fun openTheUpsellOfALockedSeries(feature: MissingSubscriptionFeature): InjectActivity {
        server.lockedSeries["s2"] = feature.featureId
        val activity = startOnTheDashboard()
        activity.trackedSeriesTile("s2").performClick()
        idleUntil { (activity.currentScreen() as? DetailFragment)?.actions()?.any { it is DetailButtonState.MissingSubscriptionState } == true }
        (activity.currentScreen() as DetailFragment).let { it.choose(it.actions().single()) }
        return activity
    }

    /** Posts [path] at the stand-in for the signed-in profile, as the program's own calls would. */
    protected fun postAsProfile(path: String) =
        OkHttpClient().newCall(Request.Builder().url("$url/$path").header("Authorization", "Bearer $profileToken").post(ByteArray(0).toRequestBody()).build()).execute().close()

    /** Gets [path] at the stand-in for the signed-in profile: the body it answers. */
    protected fun getAsProfile(path: String) =
        OkHttpClient().newCall(Request.Builder().url("$url/$path").header("Authorization", "Bearer $profileToken").build()).execute().body!!.string()

    private var profileToken = ""

    /** Keeps the stand-in account's refresh token, as a past session that chose no profile left it. */
    protected fun signInAsAccount(): JsonObject {
        val account = grant("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
        runBlocking { app.appComponent.preferencesRepository().saveRefreshToken(account["refresh_token"].asString) }
        return account
    }

    /** The program started by an account that chose no profile yet, once its profile list shows. */
    protected fun launchOnTheProfiles(): InjectActivity {
        signInAsAccount()
        server.whatsNew.clear()
        return launch().also { activity -> idleUntil { activity.shownProfiles().isNotEmpty() } }
    }

    /** Signs the stand-in's account in with the profile's grant, as a past session left it. */
    protected fun signInAsProfile(profileId: String, type: ProfileType) {
        val account = signInAsAccount()
        val profile = grant("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to profileId)
        profileToken = profile["access_token"].asString
        app.appComponent.preferencesRepository().setCurrentProfileId(profileId)
        app.appComponent.authCache().store(AuthProfile(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), account["access_token"].asString, account["refresh_token"].asString),
            Profile(profileId, "a1", "Kids", type, "#1976D2", "", ""),
            AuthProfileGrant(Date(System.currentTimeMillis() + 3_600_000), profile["access_token"].asString)))
    }

    /** Asks the stand-in for a grant with [form], as a sign-in's token request does. */
    protected fun grant(vararg form: Pair<String, String>) = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token")
        .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject

    /** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
    protected fun idleUntil(done: () -> Boolean) = testsupport.idleUntil(done = done)
}
