/*
 * Runs the profile select screen in three ways: signed in before launch, reached by typing
 * credentials on the login screen, and with nobody signed in. The tests move by clicks and pass
 * settle conditions on the nav controller's destination and on loaded content. The analytics test
 * reads the tracker's private sink by reflection.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.select

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.FirebaseAnalyticsTracker
import com.mixpanel.android.mpmetrics.MixpanelAPI
import fi.SectionModel
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.MobileTestRunner

/**
 * Profile select: signed in to the server stand-in, welcome's continue opens profile
 * select, which lists the account's profiles; choosing one selects it and sets the analytics user properties. With
 * nobody signed in it offers to continue without a profile or to try again; continuing shows the home's rows.
 */
@RunWith(MobileTestRunner::class)
class ProfileSelectFragmentTest : MobileScreenTest() {
    @Test
    fun listsTheAccountsProfilesAndChoosingOneSelectsIt() {
        // Signing in before launch() lets welcome's continue lead to profile select instead of the
        // continue error shown when nobody is signed in.
        signInAtStandIn(url)
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent()

        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<android.view.View>(R.id.continue_button).performClick()

        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        // The list must have items before its child views can be laid out and clicked.
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        val recycler = list()!!
        recycler.measure(0, 0)
        // RecyclerView creates its children only in a layout pass; without it, getChildAt returns
        // null.
        recycler.layout(0, 0, 1080, 1920)
        val names = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.profile_large_name)?.text?.toString() }
        assertEquals(listOf("Kijker", "Kids"), names)

        recycler.getChildAt(1).performClick()
        // The stand-in grants the selection; the screen hands the chosen profile on to the activity's navigation.
        val chosen = { navController.currentBackStackEntry?.arguments?.getString("profileId") }
        settle { chosen() != null }
        // Here the profileId argument holds the name Kids, not an id such as the p2 the edit
        // screen receives.
        assertEquals("Kids", chosen())
    }

    @Test
    fun aProfileChosenAfterTheLoginSetsTheUsersAnalyticsProperties() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent()
        // commit() writes synchronously, so the flag is stored before launch() starts the app.
        graph.getContext().getSharedPreferences("mobile_start", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.sign_up_button).performClick()
        settle { navController.currentDestination?.id == R.id.loginFragment }
        activity.requireViewById<EditText>(R.id.email).setText("kijker@example.com")
        activity.requireViewById<EditText>(R.id.password).setText("geheim123")
        activity.requireViewById<View>(R.id.login_button).performClick()
        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        // Child 0 is the first profile; the analytics properties are checked after choosing it.
        list()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()

        // analyticsSink is private on FirebaseAnalyticsTracker, so it is read by reflection;
        // graph.analyticsListener must be that tracker, and the field a MixpanelAPI, for the get
        // and the cast to succeed.
        val sink = FirebaseAnalyticsTracker::class.java.getDeclaredField("analyticsSink").apply { isAccessible = true }.get(graph.analyticsListener) as MixpanelAPI
        // The property is compared with the string "true", not with a Boolean.
        settle { sink.superProperties["user_logged_in"] == "true" }
        assertEquals("true", sink.superProperties["user_logged_in"])
        // The account's user, as the service names it (its customer's user id).
        assertEquals("5000", sink.getPeople().distinctId)
    }

    @Test
    fun withNobodySignedInItOffersToContinueOrToTryAgain() {
        // There is no sign-in before launch, so welcome's continue leads to the continue error.
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()

        val error = { activity.findViewById<View>(R.id.profiles_continue_error_view) }
        settle { error()?.visibility == View.VISIBLE }
        val continueButton = error()!!.requireViewById<Button>(R.id.continue_button)
        // The texts are compared with the string resources, so the check holds in any locale.
        assertEquals(activity.getString(R.string.welcome_continue), continueButton.text.toString())
        assertEquals(activity.getString(R.string.profiles_retry), error()!!.requireViewById<Button>(R.id.retry_button).text.toString())

        continueButton.performClick()
        // The home shows the stand-in's home page as it is to anyone: its broadcasters and rows.
        fun rows() = activity.findViewById<RecyclerView>(R.id.recycler)?.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 20000) }
            ?.let { list -> (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? SectionModel)?.text?.toString() } }.orEmpty()
        settle { navController.currentDestination?.id == R.id.homeFragment && rows().isNotEmpty() }
        // The expected order is the Zenders header, then one row per server channel title in
        // server order, then Nu live.
        assertEquals(listOf("Zenders") + server.channels.map { it.title } + "Nu live", rows())
    }
}
