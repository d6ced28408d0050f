/*
 * Removes an item from continue watching and reports the outcome to the UI. removeItem runs the
 * lookup for the id in viewModelScope. Its error callback posts a negative notice. Its success
 * callback publishes the id on deletedIdsFlow and then posts a positive notice. Both kinds of
 * notice go through errorMessageFlow, so getMessages carries successes as well as failures, while
 * observers of deletedIds learn which id was removed.
 */
package app.continuewatching

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.NotificationDisplay.DisplayTime
import app.broadcast.Sentiment
import app.extensions2.mirror
import app.res.StringIds2
import app.flow.FlowUtils
import events.MutableStateFlowHolder
import app.video.query.SecondaryStringQuery
import app.video.query.StringLookup
import kotlinx.coroutines.launch

class ContinueWatchingViewModel(
    private val context: Context,
    private val removeFromLastViewed: StringLookup,
    private val deleteFromContinueWatching: SecondaryStringQuery
) : ViewModel() {

    /**
     * Despite its name, this holds the latest notice of either sentiment; only showError and
     * showNotice write to it.
     */
    private val errorMessageFlow = MutableStateFlowHolder<NotificationDisplay?>()
    private val errorMessages = mirror(errorMessageFlow)
    fun getMessages(): LiveData<NotificationDisplay?> = errorMessages


    private val removeStateFlow = MutableStateFlowHolder<String?>()
    val removeState = mirror (removeStateFlow)

    /**
     * Remove item from continue watching
     */
    fun removeItem(id: String) {
        // The coroutine is tied to the ViewModel, so a removal still pending is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            FlowUtils.onSuccess(
                FlowUtils.onError(removeFromLastViewed.query(id)) { showError(context.getString(StringIds2.errorMessage)) }
            ) {
                deletedIdsFlow.emit(id)
                showNotice(context.getString(StringIds2.successMessage))
            }
        }
    }

    private fun showError(message: String) {
        val notice = NotificationDisplay(
            messageText = message,
            actionText = "",
            notificationType = Sentiment.NEGATIVE,
            displayTime = DisplayTime.SHORT
        )
        errorMessageFlow.emit(notice)
    }

    private fun showNotice(message: String) {
        val notice = NotificationDisplay(
            messageText = message,
            actionText = "",
            notificationType = Sentiment.POSITIVE,
            displayTime = DisplayTime.SHORT
        )
        errorMessageFlow.emit(notice)
    }

    /**
     * Ids of items removed from continue watching
     */
    private val deletedIdsFlow = MutableStateFlowHolder<String?>()
    val deletedIds = mirror(deletedIdsFlow)
}
