package nl.norvovo.mobile.app.application

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.ProfileEntryPoint
import server.NorvovoServer
import testsupport.signInAsProfile

/**
 * The activity that the mobile manifest answers [intent] with, as Android starts it (the manifest's
 * Application and theme are the test's, see testsupport.MobileTestRunner): by default the intent that the
 * launcher sends (the MAIN/LAUNCHER filter); a link's VIEW intent goes through the VIEW filter.
 */
fun manifestActivity(intent: Intent? = null): ActivityController<InjectActivity> {
    val app = RuntimeEnvironment.getApplication()
    val sent = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(InjectActivity::class.java.name, app.packageManager.resolveActivity(sent, 0)!!.activityInfo.name)
    return Robolectric.buildActivity(InjectActivity::class.java, sent)
}

/**
 * The set-up that the mobile screen tests share: the server stand-in on loopback as the program's API,
 * the launcher activity started as on a device (and a screen of the profile tab opened), and a wait on
 * the main looper while the stand-in answers on OkHttp's threads.
 */
abstract class MobileScreenTest {
    protected val server = NorvovoServer()
    protected val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /** Idles the main looper, its clock standing still, until [done], for up to a minute. */
    protected fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** Starts the program from its launcher; returns the activity with its navigation controller. */
    protected fun launch(): Pair<InjectActivity, NavController> {
        val activity = manifestActivity().setup().get()
        return activity to (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController
    }

    /** Starts the program to its welcome screen, then hands the activity the profile tab's event for [entry]. */
    protected fun launchAndOpen(entry: ProfileEntryPoint): Pair<InjectActivity, NavController> {
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        ViewModelProvider(activity)[HelpViewModel::class.java].navigate(NavigateEvent.AddProfileAction(entry))
        return activity to navController
    }

    /** Signs the stand-in's adult profile in, starts the program past the tour and picks that profile on profile select: the home. */
    protected fun launchHome(): Pair<InjectActivity, NavController> {
        val app = RuntimeEnvironment.getApplication() as App
        signInAsProfile(app.appComponent(), url, "p1")
        app.getSharedPreferences("mobile_start", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val (activity, navController) = launch()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        return activity to navController
    }
}
