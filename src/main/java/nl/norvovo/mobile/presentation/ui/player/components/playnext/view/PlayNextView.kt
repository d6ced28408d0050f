/*
 * Shows a "play next" overlay in one of two modes. bind shows the VOD section and starts the
 * watch-now button's countdown, which calls the VOD listener when it ends. setEpg stores a model,
 * stops that countdown and shows the EPG section, whose countdown text is driven from outside
 * through onCountdownTick. The EPG listener runs at most once per setEpg, guarded by
 * modelNotified. Every button handler cancels the countdown before acting, so the countdown's own
 * VOD call cannot follow a user's choice. Listeners are read when an event happens, and an unset
 * one is skipped.
 */
package nl.norvovo.mobile.presentation.ui.player.components.playnext.view

import O4.r_2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.ViewPlayNextBinding
import model.PlayNextModel

class PlayNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPlayNextBinding
        .inflate(LayoutInflater.from(context), this)
    private var vodListener: ((PlayNextModel) -> Unit)? = null
    private var epgListener: ((PlayNextModel) -> Unit)? = null
    private var stopWatchingListener: (() -> Unit)? = null
    private var model: PlayNextModel? = null
    /**
     * Set once the EPG listener has been called for the current model, and cleared by setEpg so
     * that a new model can be announced.
     */
    private var modelNotified: Boolean = false

    fun bind(model: PlayNextModel, closeAction: () -> Unit) {
        bindCloseClick(closeAction)
        showVodWrapper()
        binding.vodTitle.text = model.title
        binding.watchNowButton.setOnClickListener { onWatchNowClicked(binding, this, model, it) }
        // If the 16-second countdown finishes without a click, the VOD listener receives this
        // model.
        binding.watchNowButton.startCountdown { vodListener?.invoke(model) }
        binding.stopWatchingButton.setOnClickListener { onStopWatchingClicked(binding, this, it) }
    }

    fun onCountdownTick(secondsUntilFinished: Int) {
        binding.countdownText.text = secondsUntilFinished.toString()
        // Notifies only at zero and only once. If setEpg has never run, model is null and nothing
        // happens.
        if (!modelNotified && secondsUntilFinished == 0) {
            model?.let(::notifyModel)
        }
    }

    fun setEpg(model: PlayNextModel) {
        this.model = model
        binding.watchNowButton.cancelCountdown()
        modelNotified = false
        showEpgWrapper()
        binding.epgTitle.text = model.title
    }

    fun setPlayNextEpgListener(fn: (PlayNextModel) -> Unit) {
        epgListener = fn
    }

    fun setPlayNextVodListener(fn: (PlayNextModel) -> Unit) {
        vodListener = fn
    }

    fun setStopWatchingListener(fn: () -> Unit) {
        stopWatchingListener = fn
    }

    private fun showVodWrapper() {
        binding.vodWrapper.isVisible = true
        binding.epgWrapper.isVisible = false
        binding.root.isClickable = true
    }

    private fun showEpgWrapper() {
        binding.epgWrapper.isVisible = true
        binding.vodWrapper.isVisible = false
        binding.root.isClickable = false
    }

    private fun notifyModel(model: PlayNextModel) {
        modelNotified = true
        epgListener?.invoke(model)
    }

    private fun bindCloseClick(closeAction: () -> Unit) {
        binding.closeButton.setOnClickListener { onCloseClicked(closeAction, it) }
    }

    private fun onCloseClicked(closeAction: () -> Unit, view: View) {
        r_2.a(view)
        binding.watchNowButton.cancelCountdown()
        closeAction()
    }

    /**
     * The binding and view arguments are this view's own binding and instance, passed in from the
     * click lambda in bind.
     */
    private fun onWatchNowClicked(
        binding: ViewPlayNextBinding,
        view: PlayNextView,
        model: PlayNextModel,
        it: View,
    ) {
        r_2.a(it)
        binding.watchNowButton.cancelCountdown()
        view.vodListener?.invoke(model)
    }

    private fun onStopWatchingClicked(
        binding: ViewPlayNextBinding,
        view: PlayNextView,
        it: View
    ) {
        r_2.a(it)
        binding.watchNowButton.cancelCountdown()
        view.stopWatchingListener?.invoke()
    }
}
