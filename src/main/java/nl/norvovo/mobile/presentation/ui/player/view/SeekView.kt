/*
 * Turns taps on an arrow icon into one seek. Each tap adds or subtracts 10 seconds from a pending
 * amount, shows the running total, and on the first tap slides the label and tilts the icon. Once
 * 500 ms pass without a tap, the total goes to the seek callback once and the view animates back
 * to rest. configure must run first: it sets the direction and the callbacks, shows the matching
 * arrow and puts the touch listener on it, and computes the slide distance from the screen width.
 * The main-thread handler holds the pending commit, and seekAnimating marks that the slide-out has
 * already run in the current burst.
 */
package nl.norvovo.mobile.presentation.ui.player.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import hf.R
import device.DeviceType
import device.DeviceTypeResolver
import li.SeekType
import sf.SeekViewBinding

class SeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = SeekViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Receives signed seconds: positive to go forward, negative to go back.
     */
    private var seekCallback: ((Double) -> Unit)? = null
    private var tickleCallback: (() -> Unit)? = null
    private var seekType = SeekType.FAST_FORWARD
    /**
     * Seconds accumulated since the last commit. This value is negative while rewinding.
     */
    private var seekAmount: Double = 0.0
    /**
     * The distance in pixels that the label slides once per burst.
     */
    private var seekStepSize: Float = 0f
    /**
     * Set by the first tap of a burst. It is cleared only when the slide-back animation ends.
     */
    private var seekAnimating = false
    /**
     * Uses the main looper, so the delayed commit runs on the UI thread, where it changes views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Configures a new seeking action.
     */
    fun configure(
        seekType: SeekType, seekCallback: (Double) -> Unit, tickleCallback: () -> Unit
    ) {
        this.seekType = seekType
        this.seekCallback = seekCallback
        this.tickleCallback = tickleCallback
        updateSeekIndicators()
        updateStepSize()
    }

    private fun updateSeekIndicators() {
        when (this.seekType) {
            SeekType.FAST_FORWARD -> {
                binding.rewindImage.isVisible = false
                binding.rewindAmount.isVisible = false
                binding.fastForwardImage.isVisible = true
                binding.fastForwardAmount.isVisible = true
                // The touch listener goes on the visible icon only.
                setTouchListener(binding.fastForwardImage)
            }
            SeekType.REWIND -> {
                binding.rewindImage.isVisible = true
                binding.rewindAmount.isVisible = true
                binding.fastForwardImage.isVisible = false
                binding.fastForwardAmount.isVisible = false
                setTouchListener(binding.rewindImage)
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun resetSeekState() {
        // Clearing the amount here makes the next burst start from zero.
        seekAmount = 0.0
        when (seekType) {
            SeekType.FAST_FORWARD -> stopFastForward()
            SeekType.REWIND -> stopRewind()
            else -> {
                // Do nothing
            }
        }
    }

    private fun stopFastForward() {
        // Turns the icon back from its 45° tilt. The end action pins the final rotation.
        binding.fastForwardImage.animate()
            .rotation(0f)
            .setDuration(200)
            .withEndAction { binding.fastForwardImage.rotation = 0f }
            .start()
        // Slides the label back to its rest position. seekAnimating clears only when this
        // ends, so a tap meanwhile skips the slide-out.
        binding.fastForwardAmount.animate().setDuration(200)
            .translationX(0f)
            .withEndAction { seekAnimating = false }
            .start()
        // Restores the label's resting text in place of the running total.
        val resetText = context?.getString(R.string.player_fast_forward_reset)
        binding.fastForwardAmount.text = resetText
    }

    private fun stopRewind() {
        binding.rewindImage.animate()
            .rotation(0f)
            .setDuration(200)
            .withEndAction { binding.rewindImage.rotation = 0f }
            .start()
        // Mirror of the fast-forward reset: the label moved left on rewind, so it moves right
        // back to its rest position.
        binding.rewindAmount.animate().setDuration(200).translationX(0f)
            .withEndAction { seekAnimating = false }
            .start()
        // Restores the label's resting text in place of the running total.
        val resetText = context?.getString(R.string.player_rewind_reset)
        binding.rewindAmount.text = resetText
    }

    private fun setTouchListener(view: View) {
        // Handles only ACTION_DOWN and consumes it; every other action returns false.
        view.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Tickle controls to ensure they do not fade out while seeking
                    tickleCallback?.invoke()
                    // If there are multiple seeks, the time will reset so that users can continue
                    // rewinding / forwarding
                    applySeekType()
                    // Drops the pending commit so each tap restarts the 500 ms window. For
                    // example, taps at 0, 300 and 700 ms while fast-forwarding commit once, at
                    // 1200 ms, with 30.0.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        // Sends the total first and then resets, so the callback sees the
                        // accumulated amount rather than zero.
                        seekCallback?.invoke(seekAmount)
                        resetSeekState()
                    }, SEEK_TIMEOUT)
                    // Reports the touch as a click, which accessibility services rely on.
                    view.performClick()
                    true
                }
                else -> false
            }
        }
    }

    private fun applySeekType() {
        when (seekType) {
            SeekType.FAST_FORWARD -> fastForward()
            SeekType.REWIND -> rewind()
            else -> {
                // Do nothing
            }
        }
    }

    private fun updateStepSize() {
        // Sets the slide distance to an eighth of the screen width on phones and a twelfth on
        // tablets. For example, a phone 1080 px wide gives 135 px.
        seekStepSize = when (DeviceTypeResolver.resolve(context.resources)) {
            DeviceType.PHONE -> context.resources.displayMetrics.widthPixels / 8f
            DeviceType.TABLET -> context.resources.displayMetrics.widthPixels / 12f
        }
    }

    private fun rewind() {
        // For example, two taps take the amount to -20.0. Its integer part is then formatted into
        // the player_rewind string.
        seekAmount -= SEEK_AMOUNT_SECONDS
        val seekAmountText = context.getString(R.string.player_rewind).format(seekAmount.toInt())
        binding.rewindAmount.text = seekAmountText
        // Only the first tap of a burst slides the label. The slide is relative, so repeating it
        // on every tap would push the label further each time.
        if (!seekAnimating) {
            startRewindAnimation()
            seekAnimating = true
        }
    }

    private fun startRewindAnimation() {
        // Moves the label left by the step. The reset uses an absolute translationX of 0, so the
        // label returns to rest however far it moved.
        binding.rewindAmount.animate()
            .setDuration(200)
            .translationXBy(-seekStepSize)
            .start()
        binding.rewindImage.animate()
            .rotation(-45f)
            .setDuration(200)
            .withEndAction { binding.rewindImage.rotation = -45f }
            .start()
    }

    private fun fastForward() {
        // For example, three taps take the amount to 30.0, which is shown through the
        // player_fast_forward string.
        seekAmount += SEEK_AMOUNT_SECONDS
        val seekAmountText =
            context.getString(R.string.player_fast_forward).format(seekAmount.toInt())
        binding.fastForwardAmount.text = seekAmountText
        // Only the first tap of a burst slides the label to the right; later taps only update the
        // text.
        if (!seekAnimating) {
            startFastForwardAnimation()
            seekAnimating = true
        }
    }

    private fun startFastForwardAnimation() {
        binding.fastForwardAmount.animate()
            .setDuration(200)
            .translationXBy(seekStepSize)
            .start()
        binding.fastForwardImage.animate()
            .rotation(45f)
            .setDuration(200)
            .withEndAction { binding.fastForwardImage.rotation = 45f }
            .start()
    }

    companion object {
        /**
         * The idle time in milliseconds after the last tap before the seek is committed.
         */
        private const val SEEK_TIMEOUT = 500L
        /**
         * The number of seconds each tap adds or subtracts.
         */
        private const val SEEK_AMOUNT_SECONDS = 10.0
    }
}
