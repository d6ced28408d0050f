/*
 * Drives the player's overlay. show and showError set the close action, fill the title and
 * description, choose which of the login, PIN, error, still-watching and CTA controls is visible,
 * and then attach that state's click handlers. Callbacks sit in nullable fields filled by the
 * setters, and handlers read those fields at tap time. A setter called after show still takes
 * effect, and a tap before any setter does nothing. PIN entry is handled by the pin view, whose
 * completion callback is routed to pinListener.
 */
package nl.norvovo.mobile.presentation.ui.player.overlay.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import databinding.PlayerOverlayBinding
import app.extensions2.layoutInflater
import app.extensions2.showKeyboard
import extensions.themedContext
import overlay.PlayerOverlayType
import resources.R
import subscription.SubscriptionFeature

class PlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context.themedContext(R.attr.playerOverlayTheme),
    attrs,
    defStyleAttr
) {
    private val binding = PlayerOverlayBinding.inflate(layoutInflater, this)

    private var loginListener: (() -> Unit)? = null

    private var pinListener: ((String) -> Unit)? = null

    private var retryListener: (() -> Unit)? = null

    private var continueWatchingListener: (() -> Unit)? = null

    private var stopWatchingListener: (() -> Unit)? = null

    private var missingFeatureCtaListener: ((SubscriptionFeature) -> Unit)? = null

    fun showError(
        message: String,
        closeAction: () -> Unit,
    ) {
        bindClose(closeAction)
        setErrorTexts(message)
        showErrorState()
        // Retry is attached to the error control's click and calls retryListener when one is set.
        bindRetry()
    }

    fun show(type: PlayerOverlayType, closeAction: () -> Unit) {
        /**
         * Common logic
         */
        bindClose(closeAction)
        // For an Error type, setTexts alone sets the button's visibility, and updateVisibility
        // changes nothing. So the login, PIN, error and still-watching controls keep whatever
        // visibility an earlier call left.
        setTexts(type)
        updateVisibility(type)

        /**
         * Specific logic
         */

        when (type) {
            PlayerOverlayType.Login -> bindLogin()
            PlayerOverlayType.Pin -> bindPin()
            PlayerOverlayType.StillWatching -> bindContinueAndStop()
            is PlayerOverlayType.MissingFeatureCta -> bindCta(type.feature)
            PlayerOverlayType.None -> Unit
            is PlayerOverlayType.Error -> Unit
        }
    }

    /**
     * Emptying the text redraws all four dots as empty and does not fire the finished callback,
     * because the pin view reports only at length 4; focus returns so the user can type again.
     */
    fun clearPin() {
        binding.pin.text = null
        binding.pin.requestFocus()
    }

    fun setContinueWatchingListener(fn: () -> Unit) {
        this.continueWatchingListener = fn
    }

    fun setLoginListener(fn: () -> Unit) {
        this.loginListener = fn
    }

    fun setMissingSubscriptionFeatureCtaClickListener(fn: (SubscriptionFeature) -> Unit) {
        missingFeatureCtaListener = fn
    }

    fun setPinListener(fn: (String) -> Unit) {
        this.pinListener = fn
    }

    fun setRetryListener(fn: () -> Unit) {
        this.retryListener = fn
    }

    fun setStopWatchingListener(fn: () -> Unit) {
        this.stopWatchingListener = fn
    }

    private fun bindClose(closeAction: () -> Unit) {
        binding.closeButton.setOnClickListener {
            closeAction.invoke()
        }
    }

    private fun bindContinueAndStop() {
        binding.continueButton.setOnClickListener {
            continueWatchingListener?.invoke()
        }

        binding.stopButton.setOnClickListener {
            stopWatchingListener?.invoke()
        }
    }

    private fun bindCta(feature: SubscriptionFeature) {
        binding.button.setOnClickListener {
            missingFeatureCtaListener?.invoke(feature)
        }
    }

    private fun bindLogin() {
        binding.login.setOnClickListener {
            loginListener?.invoke()
        }
    }

    private fun bindPin() {
        // The pin view calls back once its text reaches four characters, and that PIN is passed on
        // to pinListener.
        binding.pin.setPinInputFinishedListener(::handlePinInputFinished)

        // Clearing before the keyboard opens keeps digits from an earlier attempt from showing as
        // filled dots.
        binding.pin.text = null
        context.showKeyboard(binding.pin)
    }

    private fun handlePinInputFinished(pin: String) {
        pinListener?.invoke(pin)
    }

    private fun bindRetry() {
        binding.error.setOnClickListener {
            retryListener?.invoke()
        }
    }

    private fun setErrorTexts(message: String) {
        binding.title.text = context.getString(R.string.error_generic)
        binding.title.isVisible = true
        binding.description.text = message
        binding.description.isVisible = true
    }

    private fun showErrorState() {
        binding.login.isVisible = false
        binding.pin.isVisible = false
        binding.error.isVisible = true
        binding.stillWatching.isVisible = false
        binding.button.isVisible = false
    }

    private fun setTexts(type: PlayerOverlayType) {
        val context = binding.title.context

        if (type is PlayerOverlayType.Error) {
            val title = type.title(context)
            // Error titles and messages are parsed as compact HTML; a null title hides the title
            // view and sets its text to null.
            binding.title.text = title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
            binding.title.isGone = title == null
            binding.description.text = HtmlCompat.fromHtml(type.message, HtmlCompat.FROM_HTML_MODE_COMPACT)
            binding.description.isVisible = true
            binding.button.text = type.buttonText
            // A null buttonText hides the button, so an error without button text shows no button.
            binding.button.isVisible = type.buttonText != null
        } else {
            binding.title.text = type.title(context)
            binding.title.isVisible = true
            // StillWatching hides the description and leaves its previous text in place.
            if (type == PlayerOverlayType.StillWatching) {
                binding.description.isGone = true
            } else {
                binding.description.text = type.description(context)
                binding.description.isVisible = true
            }
        }
    }

    /**
     * Each non-Error branch sets all five controls, so at most one is visible afterwards (none for
     * None), whatever the previous state was.
     */
    private fun updateVisibility(type: PlayerOverlayType) {
        when (type) {
            PlayerOverlayType.Login -> {
                binding.login.isVisible = true
                binding.pin.isVisible = false
                binding.error.isVisible = false
                binding.stillWatching.isVisible = false
                binding.button.isVisible = false
            }

            PlayerOverlayType.Pin -> {
                binding.login.isVisible = false
                binding.pin.isVisible = true
                binding.error.isVisible = false
                binding.stillWatching.isVisible = false
                binding.button.isVisible = false
            }

            PlayerOverlayType.StillWatching -> {
                binding.login.isVisible = false
                binding.pin.isVisible = false
                binding.error.isVisible = false
                binding.stillWatching.isVisible = true
                binding.button.isVisible = false
            }

            is PlayerOverlayType.MissingFeatureCta -> {
                binding.login.isVisible = false
                binding.pin.isVisible = false
                binding.error.isVisible = false
                binding.stillWatching.isVisible = false
                binding.button.isVisible = true
            }

            PlayerOverlayType.None -> {
                binding.login.isVisible = false
                binding.pin.isVisible = false
                binding.error.isVisible = false
                binding.stillWatching.isVisible = false
                binding.button.isVisible = false
            }

            is PlayerOverlayType.Error -> Unit
        }
    }
}
