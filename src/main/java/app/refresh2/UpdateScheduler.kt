/*
 * Runs two java.util.Timer threads. The UI listener is called at once and then every 15 seconds.
 * After a 60-second delay, and then every 60 seconds, the data listener is called with false, but
 * only while active is set. Listeners run on the timer threads, not the caller's. start replaces
 * any running timers.
 */
package app.refresh2

import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import java.util.Timer
import java.util.TimerTask

/**
 * Handles scheduling periodic updates:
 * - a fast timer to update the UI
 * - a slower timer to update data (only refreshes while [active] is true)
 */
class UpdateScheduler(private val dateTimeProvider: AppSettings) {

    companion object

    private var uiTimer: Timer? = null
    private var dataTimer: Timer? = null

    /**
     * Starts false, so no data refresh fires until setActive(true).
     */
    private var active = false

    private var lastRefresh: ZonedDateTime? = null
    private var uiListener: (() -> Unit)? = null
    private var dataListener: ((Boolean) -> Unit)? = null

    fun setActive(value: Boolean) {
        active = value
    }

    fun start(uiListener: () -> Unit, dataListener: ((Boolean) -> Unit)) {
        // A cancelled Timer cannot be rescheduled, so old timers are cancelled here and fresh ones
        // are created in startTimers.
        stop()
        lastRefresh = dateTimeProvider.getClock()
        this.uiListener = uiListener
        this.dataListener = dataListener
        startTimers()
    }

    /**
     * Cancels both timers but keeps the listeners and the active flag.
     */
    fun stop() {
        uiTimer?.cancel()
        dataTimer?.cancel()
    }

    private fun startTimers() {
        // false makes the thread non-daemon, so it keeps running until cancelled.
        uiTimer = Timer("ui-update-timer", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    uiListener?.invoke()
                }
            }, 0, 15_000)
        }
        // The first data tick comes 60 seconds after start, not immediately.
        dataTimer = Timer("data-update-timer", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    refreshDataIfActive()
                }
            }, 60_000, 60_000)
        }
    }

    private fun refreshDataIfActive() {
        if (active) {
            lastRefresh = dateTimeProvider.getClock()
            // The data listener is always passed false from this path.
            dataListener?.invoke(false)
        }
    }
}
