/*
 * Turns repeated taps on a fast-forward or rewind icon into a single seek request. configure picks
 * the direction, shows only that icon and its amount label, attaches the touch listener and
 * computes how far the label slides. Each tap adds or subtracts ten seconds and updates the label.
 * On the first tap of a burst, it also rotates the icon and slides the label out. Half a second
 * after the last tap, the accumulated amount goes to the seek callback once, and an animation
 * returns everything to rest, clearing the seeking flag when it ends.
 */
package nl.norvovo.mobile.presentation.ui.player.components.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.ViewSeekBinding
import design.R
import device.DeviceType
import device.DeviceTypeResolver
import seek.SeekType

class SeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val SEEK_DELAY_MILLIS = 500L
        private const val STEP_SIZE_SECONDS = 10.0
        private const val ANIMATION_DURATION_MILLIS = 200L
    }

    private val binding = ViewSeekBinding
        .inflate(LayoutInflater.from(context), this)
    private var seekType = SeekType.FAST_FORWARD
    /**
     * Seconds accumulated in the current burst: positive for fast-forward and negative for rewind.
     * For example, three rewind taps give −30.
     */
    private var seekAmount = 0.0
    private var seekListener: ((Double) -> Unit)? = null
    private var tickleListener: (() -> Unit)? = null
    /**
     * Bound to the main looper, so the delayed seek runs on the UI thread alongside the view
     * updates.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from the first step of a burst until the reset animation ends. This keeps the intro
     * animation from replaying on each tap.
     */
    private var seeking = false
    private var translationDistance = 0f

    fun configure(
        seekType: SeekType,
        seekBy: (Double) -> Unit,
        tickle: () -> Unit
    ) {
        this.seekType = seekType
        seekListener = seekBy
        tickleListener = tickle
        // Must run before any touch arrives, because it attaches the touch listener to the visible
        // icon.
        updateSeekViews()
        updateStepSize()
    }

    private fun animateFastForwardIn() {
        AnimatorSet().apply {
            setDuration(ANIMATION_DURATION_MILLIS)
            playTogether(
                ObjectAnimator.ofFloat(binding.fastForwardImage, "rotation", 0f, 45f),
                ObjectAnimator.ofFloat(binding.fastForwardAmount, "translationX", 0f, translationDistance)
            )
            start()
        }
    }

    private fun animateRewindIn() {
        AnimatorSet().apply {
            setDuration(ANIMATION_DURATION_MILLIS)
            playTogether(
                ObjectAnimator.ofFloat(binding.rewindImage, "rotation", 0f, -45f),
                ObjectAnimator.ofFloat(binding.rewindAmount, "translationX", 0f, -translationDistance)
            )
            start()
        }
    }

    private fun updateStepSize() {
        val windowWidth = when (DeviceTypeResolver.resolve(resources)) {
            DeviceType.PHONE -> 8f
            DeviceType.TABLET -> 12f
        }
        // The screen width is split into 8 parts on a phone and 12 on a tablet; a 1080-pixel-wide
        // phone gives 1080 / 8 = 135 pixels.
        translationDistance = context.resources.displayMetrics.widthPixels / windowWidth
    }

    private fun onFastForwardStep() {
        seekAmount += STEP_SIZE_SECONDS
        // The string resource is used as a format pattern and receives the whole seconds, such as
        // 20 after two taps.
        binding.fastForwardAmount.text = context.getString(R.string.seek_fast_forward_amount)
            .format(seekAmount.toInt())
        if (!seeking) {
            animateFastForwardIn()
            seeking = true
        }
    }

    private fun onRewindStep() {
        seekAmount -= STEP_SIZE_SECONDS
        binding.rewindAmount.text = context.getString(R.string.seek_rewind_amount)
            .format(seekAmount.toInt())
        if (!seeking) {
            animateRewindIn()
            seeking = true
        }
    }

    private fun applySeekStep() {
        when (seekType) {
            SeekType.FAST_FORWARD -> onFastForwardStep()
            SeekType.REWIND -> onRewindStep()
        }
    }

    private fun updateSeekViews() {
        when (seekType) {
            SeekType.FAST_FORWARD -> {
                binding.rewindImage.isVisible = false
                binding.rewindAmount.isVisible = false
                binding.fastForwardImage.isVisible = true
                binding.fastForwardAmount.isVisible = true
                setTouchListener(binding.fastForwardImage)
            }
            SeekType.REWIND -> {
                binding.rewindImage.isVisible = true
                binding.rewindAmount.isVisible = true
                binding.fastForwardImage.isVisible = false
                binding.fastForwardAmount.isVisible = false
                setTouchListener(binding.rewindImage)
            }
        }
    }

    private fun resetSeekAmount() {
        seekAmount = 0.0
        when (seekType) {
            SeekType.FAST_FORWARD ->
                animateSeekReset(binding.fastForwardImage, binding.fastForwardAmount, R.string.seek_fast_forward_default)
            SeekType.REWIND ->
                animateSeekReset(binding.rewindImage, binding.rewindAmount, R.string.seek_rewind_default)
        }
    }

    private fun animateSeekReset(view: ImageView, view1: TextView, text: Int) {
        AnimatorSet().apply {
            setDuration(ANIMATION_DURATION_MILLIS)
            playTogether(
                ObjectAnimator.ofFloat(view, "rotation", 0f),
                ObjectAnimator.ofFloat(view1, "translationX", 0f)
            )
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The flag is cleared only when the animation ends, so a tap during the
                        // reset does not replay the intro animation.
                        seeking = false
                    }
                }
            )
            start()
        }
        // The label switches to the default string right away, while the slide back is still
        // running.
        view1.text = context?.getString(text)
    }

    private fun onSeekTouch(view: SeekView, v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.tickleListener?.invoke()
                view.applySeekStep()
                // Dropping the pending callback restarts the 500 ms wait, so taps closer together
                // than that add up. Three quick taps give one seekBy(30.0) call, 500 ms after the
                // last tap.
                view.handler.removeCallbacksAndMessages(null)
                view.handler.postDelayed(
                    {
                        view.seekListener?.invoke(view.seekAmount)
                        view.resetSeekAmount()
                    },
                    SEEK_DELAY_MILLIS
                )
                // Reports the touch as a click, as Android expects touch listeners to do for
                // accessibility.
                v.performClick()
                true
            }
            else -> false
        }
    }

    private fun setTouchListener(view: View) {
        view.setOnTouchListener { view1, motionEvent -> onSeekTouch(this, view1, motionEvent) }
    }
}
