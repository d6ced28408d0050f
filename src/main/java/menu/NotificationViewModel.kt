package menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.broadcast.NotificationDisplay

/**
 * Notifications a screen hands to the activity to show over whatever is on screen (for example
 * "reminder set" from a dialog that closes).
 */
class NotificationViewModel : ViewModel() {

    private val shown = MutableLiveData<NotificationDisplay?>()

    /** The notification to show now; null once it has been dismissed. */
    val notification: LiveData<NotificationDisplay?> = shown

    fun show(notification: NotificationDisplay) {
        shown.value = notification
    }

    fun dismiss() {
        shown.value = null
    }
}
