package app.settings2

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.di7.AppComponent
import app.logout.LogOutCauseDisplay
import app.res.StringIds2
import app.search.model.ProfileSettingKey
import app.ui.rows.ToggleRowView
import component.ComponentHolder
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.NorvovoServer
import testsupport.signInAsProfile

/**
 * T32/T34: the TV settings menu (ProfileFragment) on the TV graph as TvComponents builds it, signed in
 * at the server stand-in: a switch is stored for the signed-in profile only; log out clears the
 * session and tells the log-out view model, which sends the program back to its start.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val app: AppComponent = (RuntimeEnvironment.getApplication() as App).appComponent
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val component = TvComponents.createFactory().create(app, activity)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aSwitchIsStoredForTheSignedInProfile() {
        signInAsProfile(app, url, "p1")
        val title = activity.getString(StringIds2.z0)
        showSettings()
        idleUntil { row(title) != null }

        row(title)!!.performClick()
        idleUntil { row(title)?.getToggleMode() == true }

        assertTrue(row(title)!!.getToggleMode())
        assertTrue(runBlocking { app.preferencesRepository().getSwitchSetting("p1", ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT) })
        assertFalse(runBlocking { app.preferencesRepository().getSwitchSetting("p2", ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT) })
    }

    @Test
    fun logOutClearsTheSessionAndGoesBackToTheStart() {
        signInAsProfile(app, url, "p1")
        val logOut = component.logOutViewModel()
        val events = mutableListOf<LogOutCauseDisplay>()
        logOut.logOutEvent.observeForever { events += it }
        val title = activity.getString(StringIds2.A0)
        showSettings()
        idleUntil { row(title) != null }

        row(title)!!.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { events.isNotEmpty() }

        assertEquals(1, events.size)
        assertNull(app.authCache().getAuthState())
        assertNull(runBlocking { app.preferencesRepository().getRefreshToken() })
    }

    private fun showSettings() {
        ComponentHolder.initialize(component)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment()).commitNow()
    }

    /** The settings row whose title is [title], as the list shows it now. */
    private fun row(title: String): ToggleRowView? = rows(activity.findViewById<View>(android.R.id.content)!!)
        .firstOrNull { it.contentDescription?.toString()?.startsWith(title) == true }

    private fun rows(view: View): List<ToggleRowView> = when (view) {
        is ToggleRowView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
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
