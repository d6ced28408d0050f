/*
 * Removes the reminder whose id arrives in the broadcast, for the current session's user, through
 * the app component's repository. A missing context, intent or id ends the call with nothing done.
 */
package nl.norvovo.mobile.app.components.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import nl.norvovo.mobile.app.application.App

class ReminderAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        val reminderId = intent.getLongExtra(EXTRA_REMINDER_ID, -1)
        // -1 is the default getLongExtra returns when the extra is absent, so it marks a broadcast
        // without an id.
        if (reminderId == -1L) return

        (context.applicationContext as App).appComponent().apply {
            val session = sessionComponent()
            reminderRepository().remove(reminderId, session.userId())
        }
    }

    companion object {
        private const val EXTRA_REMINDER_ID = "EXTRA_REMINDER_ID"
    }
}
