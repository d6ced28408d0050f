/*
 * Sends a refresh signal through liveData, which mirrors a private MutableLiveData, either right
 * away or one hour after scheduling. At most one timer job is held at a time: each public method
 * cancels the current job first, and pause, suspend and stop only cancel it.
 */
package app.refresh

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions2.mirror
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RefreshViewModel: ViewModel() {
    companion object

    private var refreshJob: Job? = null

    private val cache: MutableLiveData<Unit> = MutableLiveData()
    val liveData = cache.mirror()

    // Emits a refresh signal once after one hour
    private fun scheduleRefresh() {
        // The job runs in viewModelScope, so it ends when the ViewModel is cleared. It fires once
        // and does not reschedule itself.
        refreshJob = viewModelScope.launch {
            delay(60 * 60 * 1000)
            cache.value = Unit
        }
    }

    private fun cancelRefreshJob() {
        refreshJob?.cancel()
        refreshJob = null
    }

    fun pauseRefresh() {
        cancelRefreshJob()
    }

    fun restartRefresh() {
        cancelRefreshJob()
        scheduleRefresh()
    }

    fun refreshNow() {
        cancelRefreshJob()
        // The signal goes out at once, then a new one-hour timer starts. setValue must be called
        // on the main thread.
        cache.value = Unit
        scheduleRefresh()
    }

    fun suspendRefresh() {
        cancelRefreshJob()
    }

    fun stopRefresh() {
        cancelRefreshJob()
    }
}
