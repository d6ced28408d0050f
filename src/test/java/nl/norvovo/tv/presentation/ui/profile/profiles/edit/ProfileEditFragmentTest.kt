package nl.norvovo.tv.presentation.ui.profile.profiles.edit

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.auth4.AuthChain
import app.navigation.NavigationCommand
import app.res.IdIds
import app.res.MainDirections
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import androidx.lifecycle.ViewModelProvider
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.Result
import server.NorvovoServer
import ui.start.NavigationViewModel

/** T7: the profile edit screen on the TV graph as App builds it, opened from the profile list, renames a profile at the server and goes back; a confirmed delete removes it and asks for the profile list. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("profile-edit-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    /** Signs in, opens the profile list and then the edit screen of [profileId] as the TV graph does. */
    private fun openEditScreen(profileId: String): Pair<FragmentActivity, NavHostController> {
        val signedIn = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, signedIn))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        navController.navigate(MainDirections.profilesAction("Profielen", true))
        navController.navigate(R.id.action_profilesFragment_to_profileEditFragment, bundleOf("profileId" to profileId))
        assertEquals(R.id.profileEditFragment, navController.currentDestination?.id)

        val fragment = ProfileEditFragment().apply { arguments = bundleOf("profileId" to profileId) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Navigation.setViewNavController(fragment.requireView(), navController)
        idleUntil { activity.findViewById<EditText>(IdIds.M0)!!.text.isNotEmpty() }
        return activity to navController
    }

    @Test
    fun aRenamedProfileIsSavedAtTheServerAndTheScreenGoesBack() {
        val (activity, navController) = openEditScreen("p2")
        assertEquals("Kids", activity.findViewById<EditText>(IdIds.M0)!!.text.toString())

        activity.findViewById<EditText>(IdIds.M0)!!.setText("Kinderen")
        activity.findViewById<View>(IdIds.o3)!!.performClick()
        idleUntil { navController.currentDestination?.id == R.id.profilesFragment }

        assertEquals(listOf("Kijker", "Kinderen"), server.profiles.filter { it.accountId == "a1" }.map { it.displayName })
        assertEquals(R.id.profilesFragment, navController.currentDestination?.id)
    }

    @Test
    fun aConfirmedDeleteRemovesTheProfileAndAsksForTheProfileList() {
        val (activity, _) = openEditScreen("p2")
        val events = mutableListOf<NavigationCommand?>()
        ViewModelProvider(activity)[NavigationViewModel::class.java].primaryEvents.observeForever { events += it }

        activity.findViewById<View>(IdIds.x0)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf("Kijker"), server.profiles.filter { it.accountId == "a1" }.map { it.displayName })
        assertEquals(true, (events.single() as NavigationCommand.NavigateProfilesFragment).clearBackStack)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
