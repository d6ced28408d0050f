package session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import detail.DetailUiConfig
import detail.StreamDisplay
import tooltips.SessionEvent

/** The viewing session of the mobile player screen: what plays, and when the session changes ([sessionEvents]). */
class SessionViewModel : ViewModel() {
    private val events = MutableLiveData<SessionEvent?>()
    val sessionEvents: LiveData<SessionEvent?> = events

    var content: DetailUiConfig? = null
        private set
    var streamDisplay: StreamDisplay? = null
        private set

    fun setContent(detail: DetailUiConfig) {
        content = detail
    }

    fun setStreamDisplay(display: StreamDisplay) {
        streamDisplay = display
    }

    /** The session ended elsewhere (the account signed out on another device). */
    fun onSessionEnded() {
        events.value = SessionEvent.Ended
    }

    fun reset() {
        content = null
        streamDisplay = null
    }
}
