package nl.norvovo.mobile.app.components.reminder

import android.app.AlarmManager
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.data.reminder.ReminderRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * The alarm of a reminder, sent as AlarmManager sends it, reaches the mobile receiver through
 * its manifest entry, which deletes the reminder for the signed-in account (the session's user).
 */
@RunWith(MobileTestRunner::class)
class ReminderAlarmReceiverTest : MobileScreenTest() {

    @Test
    fun firedReminderIsDeletedForTheSignedInAccount() {
        val app = RuntimeEnvironment.getApplication() as App
        // Signed in as the viewer does: welcome, then the login screen with the account's e-mail and password.
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.sign_up_button).performClick()
        settle { navController.currentDestination?.id == R.id.loginFragment }
        activity.requireViewById<EditText>(R.id.email).setText("kijker@example.com")
        activity.requireViewById<EditText>(R.id.password).setText("geheim123")
        activity.requireViewById<View>(R.id.login_button).performClick()
        settle { app.appComponent().authCache().getAuthCustomerGrant()?.customer != null }
        val repository = app.appComponent().reminderRepository()
        val start = System.currentTimeMillis() / 1000 + 600
        val id = runBlocking { repository.add("content-1", "location-1", "Evening news", start, start + 1800) }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertNotNull(runBlocking { repository.get(id) })

        alarms.fireAlarm(alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == ReminderRepository.ACTION_REMINDER_ALARM })

        settle { runBlocking { repository.get(id) } == null }
        assertNull(runBlocking { repository.get(id) })
        assertEquals("5000", app.appComponent().sessionComponent().userId())
    }
}
