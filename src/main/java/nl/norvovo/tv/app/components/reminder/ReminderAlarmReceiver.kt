/*
 * Handles reminder alarm broadcasts by reading a reminder id from the intent and passing it,
 * together with the activity returned by the app component's activity provider, to the reminder
 * handler.
 */
package nl.norvovo.tv.app.components.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di7.AppComponent
import nl.norvovo.tv.app.application.App

/**
 * Broadcast receiver that processes reminder alarms.
 */
class ReminderAlarmReceiver : BroadcastReceiver() {
    companion object {
        private const val EXTRA_REMINDER_ID = "EXTRA_REMINDER_ID"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        // -1 is the fallback when the extra is absent, so a broadcast without an id returns
        // without handling.
        val reminderId: Long = intent.getLongExtra(EXTRA_REMINDER_ID, -1)
        if (reminderId == -1L) {
            return
        }
        // The cast throws ClassCastException if the application object is not an App.
        val app: App = context.applicationContext as App
        val component: AppComponent = app.appComponent

        val activityProvider = component.activityProvider()

        component
            .reminderHandler()
            .handle(reminderId, activityProvider.activity)
    }
}
