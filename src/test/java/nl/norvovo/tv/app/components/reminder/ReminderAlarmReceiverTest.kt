/*
 * Adds a reminder through the app graph's reminder repository and checks the AlarmManager alarm
 * that results. It then fires that alarm's PendingIntent and polls the main looper until a dialog
 * shows and the reminder is gone from the repository.
 */
package nl.norvovo.tv.app.components.reminder

import android.app.Activity
import android.app.AlarmManager
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** TV: a reminder set for a programme sets an alarm; when it fires, the manifest's receiver shows it. */
@RunWith(RobolectricTestRunner::class)
class ReminderAlarmReceiverTest {

    @Test
    fun firedReminderIsShownOverTheActivityInFrontAndThenDeleted() {
        val app = RuntimeEnvironment.getApplication() as App
        // A started activity is in front for the fired reminder's dialog to appear over.
        Robolectric.buildActivity(Activity::class.java).setup()
        val repository = app.appComponent.reminderRepository()
        // Seconds since the epoch, ten minutes ahead: at 1,000,000 s now, start is 1,000,600.
        val start = System.currentTimeMillis() / 1000 + 600

        // The programme ends 1,800 s after it starts.
        val id = runBlocking { repository.add("content-1", "location-1", "Evening news", start, start + 1800) }

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(alarm)
        // The alarm time is in milliseconds, so it must equal start × 1000.
        assertEquals(start * 1000, alarm!!.triggerAtTime)

        // Sends the alarm's PendingIntent as if it had fired, reaching the manifest's receiver.
        alarm.operation!!.send()
        // Waits for both effects, since the dialog and the deletion need not finish together.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null && runBlocking { repository.get(id) } == null }

        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(dialog.message.toString().contains("Evening news"))
        assertNull(runBlocking { repository.get(id) })
    }

    /**
     * Polls for at most 5,000 ms, idling the main looper and sleeping 20 ms per round. It returns
     * quietly on timeout, leaving the assertions that follow to report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
