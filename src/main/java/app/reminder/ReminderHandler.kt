package app.reminder

import android.app.Activity
import android.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import nl.norvovo.shared.data.reminder.ReminderRepository
import nl.norvovo.tv.presentation.R

/**
 * Shows a reminder whose alarm went off (TV): a dialog over the activity in front naming the
 * programme that starts. The reminder is then deleted. With no activity in front nothing is shown
 * and the reminder stays.
 */
class ReminderHandler(private val repository: ReminderRepository) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun handle(reminderId: Long, activity: Activity?) {
        activity ?: return
        scope.launch {
            val reminder = repository.get(reminderId) ?: return@launch
            if (activity.isFinishing || activity.isDestroyed) return@launch
            AlertDialog.Builder(activity)
                .setTitle(R.string.reminder_title)
                .setMessage(activity.getString(R.string.reminder_message, reminder.epgLocationTitle))
                .setPositiveButton(android.R.string.ok, null)
                .show()
            repository.remove(reminderId, null)
        }
    }
}
