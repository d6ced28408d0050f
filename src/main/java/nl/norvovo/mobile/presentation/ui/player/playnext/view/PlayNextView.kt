/*
 * Shows a player overlay card that offers the next item in one of two forms. The VOD form is shown
 * by bind or showVod, and its button runs its own 16-second countdown. The EPG form is shown by
 * setEpg, which stops that countdown; the card then counts down through onCountdownTick calls made
 * by other code. Callers set listeners through the setters, which are read only when they fire, so
 * they may be set before or after binding. The close, stop-watching and play-click paths all
 * cancel the button countdown before calling out, so the timer cannot fire after the user has
 * chosen.
 */
package nl.norvovo.mobile.presentation.ui.player.playnext.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import sf.PlayNextBinding
import playnext.PlayNextModel

class PlayNextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyle) {

    private val binding = PlayNextBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until setEpg. While it is null, onCountdownTick only updates the text and never
     * calls the EPG listener.
     */
    private var epgModel: PlayNextModel? = null
    /**
     * A one-shot guard for the EPG listener, rearmed by each setEpg call.
     */
    private var countdownFinished: Boolean = false

    private var playNextVodListener: ((String) -> Unit)? = null
    private var playNextEpgListener: ((PlayNextModel) -> Unit)? = null
    private var stopWatchingAction: (() -> Unit)? = null

    /**
     * VOD variant: a button click and the end of the button's countdown both play
     * model.id.
     */
    fun bind(model: PlayNextModel, closeAction: () -> Unit) {
        bindCloseButton(closeAction)
        showVodLayout()
        binding.title.setText(model.title)
        binding.playNextButton.setOnClickListener {
            binding.playNextButton.cancelCountdown()
            playNextVodListener?.invoke(model.id)
        }
        // The end of the countdown plays the same id as a click would.
        binding.playNextButton.startCountdown {
            playNextVodListener?.invoke(model.id)
        }
        binding.stopWatchingButton.setOnClickListener {
            binding.playNextButton.cancelCountdown()
            stopWatchingAction?.invoke()
        }
    }

    /**
     * For example, the tick values 3, 2, 1, 0, 0 call the EPG listener only on the first 0.
     */
    fun onCountdownTick(secondsLeft: Int) {
        binding.countdownText.text = "$secondsLeft"
        if (!countdownFinished && secondsLeft == 0) {
            epgModel?.let {
                // Only call playNextEpgListener once
                countdownFinished = true
                playNextEpgListener?.invoke(it)
            }
        }
    }

    fun setEpg(model: PlayNextModel) {
        epgModel = model
        // Stops any VOD countdown still running from an earlier bind, so it cannot play a VOD item
        // while the EPG form is showing.
        binding.playNextButton.cancelCountdown()
        countdownFinished = false
        showEpgLayout()
        binding.epgTitle.setText(model.title)
    }

    fun setPlayNextEpgListener(fn: (PlayNextModel) -> Unit) {
        playNextEpgListener = fn
    }

    fun setPlayNextVodListener(fn: (String) -> Unit) {
        playNextVodListener = fn
    }

    /** The VOD card for [model], whose click or countdown end plays it through [play] (the mobile player screen's form). */
    fun showVod(model: PlayNextModel, play: (PlayNextModel) -> Unit) {
        // Wraps play as the String listener and ignores the id it receives, so both a click and
        // the countdown end pass the whole model. This replaces any listener set through
        // setPlayNextVodListener.
        playNextVodListener = { play(model) }
        // The close button is routed to the stop-watching action, after bindCloseButton has
        // cancelled the countdown.
        bind(model) { stopWatchingAction?.invoke() }
    }

    fun setStopWatchingListener(fn: () -> Unit) {
        stopWatchingAction = fn
    }

    private fun bindCloseButton(closeAction: () -> Unit) = binding.closeButton.setOnClickListener {
        binding.playNextButton.cancelCountdown()
        closeAction.invoke()
    }

    private fun showEpgLayout() {
        binding.epgWrapper.visibility = View.VISIBLE
        binding.vodWrapper.visibility = View.GONE
        // A non-clickable root lets taps outside the EPG controls reach the views behind the card.
        binding.root.isClickable = false
    }

    private fun showVodLayout() {
        binding.vodWrapper.visibility = View.VISIBLE
        binding.epgWrapper.visibility = View.GONE
        // A clickable root consumes taps on the VOD card, so they do not reach the views behind
        // it.
        binding.root.isClickable = true
    }

}
