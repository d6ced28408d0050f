/*
 * Shows a 16-second countdown as a filling progress bar and runs the caller's callback when it
 * runs out. startCountdown replaces any running timer. cancelCountdown stops the timer without
 * running the callback. Detaching from the window cancels and drops the timer, so it cannot fire
 * for a view that is no longer shown.
 */
package nl.norvovo.mobile.presentation.ui.player.playnext.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import sf.PlayNextProgressButtonBinding

class PlayNextProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyle) {

    private val binding = PlayNextProgressButtonBinding.inflate(LayoutInflater.from(context), this)
    private var countDownTimer: CountDownTimer? = null

    fun startCountdown(onFinished: () -> Unit) {
        // Cancelling first means a second call restarts the countdown from zero. Without it, two
        // timers would run and both would call their callbacks.
        countDownTimer?.cancel()
        // Runs for 16000 ms in total and ticks every 100 ms.
        countDownTimer = object : CountDownTimer(16000, 100) {
            override fun onTick(msUntilFinished: Long) {
                // Percent of time elapsed, truncated to an integer. For example, with 4000 ms
                // left: (16000 - 4000) / 16000 * 100 = 75.
                val progress = ((16000 - msUntilFinished) / 16000f * 100).toInt()
                binding.progressBar.progress = progress
            }

            override fun onFinish() {
                onFinished.invoke()
            }
        }
        countDownTimer?.start()
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    override fun onDetachedFromWindow() {
        cancelCountdown()
        countDownTimer = null
        super.onDetachedFromWindow()
    }
}
