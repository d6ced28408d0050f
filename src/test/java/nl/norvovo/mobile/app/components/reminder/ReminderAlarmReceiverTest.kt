package nl.norvovo.mobile.app.components.reminder

import android.app.AlarmManager
import kotlinx.coroutines.runBlocking
import nl.norvovo.mobile.app.application.App
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * B3 (mobile): the alarm of a reminder reaches the mobile receiver, which deletes the reminder.
 * Robolectric reads the TV manifest, so the alarm's intent is handed to the mobile receiver directly.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ReminderAlarmReceiverTest {

    @Test
    fun firedReminderIsDeleted() {
        val app = RuntimeEnvironment.getApplication() as App
        val repository = app.appComponent().reminderRepository()
        val start = System.currentTimeMillis() / 1000 + 600
        val id = runBlocking { repository.add("content-1", "location-1", "Evening news", start, start + 1800) }
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(runBlocking { repository.get(id) })

        ReminderAlarmReceiver().onReceive(app, shadowOf(alarm!!.operation).savedIntent)

        val until = System.currentTimeMillis() + 5000
        while (runBlocking { repository.get(id) } != null && System.currentTimeMillis() < until) Thread.sleep(20)
        assertNull(runBlocking { repository.get(id) })
    }
}
