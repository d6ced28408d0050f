/*
 * Exposes session listener callbacks to the UI as two LiveData streams. Both listeners are
 * registered once in init. A log-out error is mapped to a displayable cause before it is emitted,
 * while a failed profile restore emits only Unit as a signal.
 */
package ui.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import events.MutableStateFlowHolder
import app.logout.LogOutCauseDisplay
import errormapping.ErrorMapper
import session.LogOutListener
import session.RestoreProfileFailureListener

class LogOutViewModel(
    logOutListener: LogOutListener,
    private val logOutCauseMapper: ErrorMapper,
    restoreProfileFailureListener: RestoreProfileFailureListener
) : ViewModel() {

    private val logOutEventSource = MutableStateFlowHolder<LogOutCauseDisplay>()
    val logOutEvent: LiveData<LogOutCauseDisplay> = logOutEventSource

    private val restoreProfileEventSource = MutableStateFlowHolder<Unit>()
    val restoreProfileEvent: LiveData<Unit> = restoreProfileEventSource

    init {
        logOutListener.setOnLogOut { error ->
            val logOutCause = logOutCauseMapper.mapToFailure(error)
            logOutEventSource.emit(logOutCause)
        }

        restoreProfileFailureListener.setOnFailure {
            restoreProfileEventSource.emit(Unit)
        }
    }
}
