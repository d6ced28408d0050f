package nl.norvovo.tv.presentation.ui.profile.profiles.add

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.auth4.AuthChain
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.profile.viewmodel.ProfileCreateViewModel
import app.profile3.SaveProfile
import app.res.MainDirections
import app.sync.SyncListener
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import component.testComponent
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer
import ui.errors.ErrorMessageResolver

/** T6: a profile added on the add screen is created at the server and the screen goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileAddFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("profile-add-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    @Test
    fun anAddedProfileIsCreatedAtTheServer() {
        val signedIn = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        auth.cache.store(AuthCustomerGrant(null, signedIn))
        val analytics = object : SyncListener {
            override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
            override fun onFinished(destinationName: Destination) = Unit
            override suspend fun request(
                flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String,
                sixth: String, seventh: String, list: List<app.config.Feature>,
            ): Any = Unit
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentHolder.initialize(testComponent(
            "profileCreateViewModel" to {
                ProfileCreateViewModel(SaveProfile(auth.guard, auth.profiles), ErrorMessageResolver(activity), AnalyticsEventTracker(analytics), TileMapper(ContentSectionMapper(), ErrorMapper()))
            },
            "analyticsViewModel" to { AnalyticsViewModel(ScreenTracker(analytics), AnalyticsEventTracker(analytics)) },
        ))
        // the program's graph: the dashboard, then the add screen through NavigationTarget.PROFILE_ADD
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        navController.navigate(MainDirections.openDefaultScreen())
        navController.navigate(MainDirections.openQuinaryScreen())
        assertEquals(R.id.profileAddFragment, navController.currentDestination?.id)

        val fragment = ProfileAddFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Navigation.setViewNavController(fragment.requireView(), navController)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.display_name)!!.setText("Oma")
        activity.findViewById<View>(R.id.action_button)!!.performClick()
        // the stand-in answers on OkHttp's threads
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (navController.currentDestination?.id == R.id.dashboardFragment) break
            Thread.sleep(10)
        }

        assertEquals(listOf("Kijker", "Kids", "Oma"), server.profiles.filter { it.accountId == "a1" }.map { it.displayName })
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
    }
}
