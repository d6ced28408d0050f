/*
 * Runs a fixed 16-second countdown that fills the inflated progress bar from 0 toward 100 in 100
 * ms steps, then calls a supplied callback when time runs out. Only one timer is held at a time:
 * starting again cancels the previous one, and detaching from the window cancels and drops it.
 */
package nl.norvovo.mobile.presentation.ui.player.components.playnext.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewPlayNextProgressButtonBinding

class PlayNextProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val PROGRESS_INTERVAL = 100L
        private const val PROGRESS_MAX = 100F
        private const val PROGRESS_TIME_MILLIS = 16_000L
    }

    private val binding = ViewPlayNextProgressButtonBinding
        .inflate(LayoutInflater.from(context), this)
    private var countDownTimer: CountDownTimer? = null

    fun startCountdown(onFinished: () -> Unit) {
        // Cancels any running timer first, so an earlier countdown cannot also fire its onFinished
        // callback.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(
            PROGRESS_TIME_MILLIS,
            PROGRESS_INTERVAL
        ) {
            override fun onFinish() {
                onFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Progress is the elapsed share of the time, scaled to PROGRESS_MAX; with 12,000
                // ms left, (16,000 − 12,000) / 16,000 × 100 = 25.
                binding.progressBar.progress =
                    (((PROGRESS_TIME_MILLIS - millisUntilFinished) / PROGRESS_TIME_MILLIS.toFloat()) * PROGRESS_MAX).toInt()
            }
        }
        countDownTimer?.start()
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    override fun onDetachedFromWindow() {
        // Cancelling here keeps onFinished from running after the view has left the window.
        cancelCountdown()
        countDownTimer = null
        super.onDetachedFromWindow()
    }
}
