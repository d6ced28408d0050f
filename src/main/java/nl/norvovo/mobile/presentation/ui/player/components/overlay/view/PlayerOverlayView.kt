/*
 * Covers the player with one panel at a time: login, PIN entry, a still-watching prompt, a
 * subscription or cast-override button, an error with retry, or nothing. Callers register
 * listeners through the setters and then call showState or showError. Those methods rebind the
 * close button, set the texts, switch panel visibility and bind the clicks for that panel.
 * Listeners are read only when a tap happens, so they can be set before or after a state is shown.
 * The overload taking the screen's PlayerState maps each state onto a PlayerOverlayState or onto
 * showError.
 */
package nl.norvovo.mobile.presentation.ui.player.components.overlay.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import databinding.PlayerOverlayViewBinding
import designsystem.AttrRes
import designsystem.StringRes
import app.extensions2.showKeyboard
import extensions.withThemeOverlay
import overlaystate.PlayerOverlayState
import subscription.SubscriptionFeature
import subscription.AccountAction
import overlay.PlayerState
import tracking.onClick

class PlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withThemeOverlay(AttrRes.ds_themeOverlay_player_overlay),
    attrs,
    defStyleAttr
) {
    /**
     * Inflating from getContext() uses the theme-overlay context passed to the superclass, so the
     * children pick up the overlay styling.
     */
    private val binding = PlayerOverlayViewBinding.inflate(android.view.LayoutInflater.from(getContext()), this)

    /**
     * Each listener stays null until its setter is called; a tap then only runs the view's onClick
     * extension.
     */
    private var continueWatchingListener: (() -> Unit)? = null
    private var stopWatchingListener: (() -> Unit)? = null
    private var missingFeatureCtaListener: ((SubscriptionFeature) -> Unit)? = null
    private var loginListener: (() -> Unit)? = null
    private var pinListener: ((String) -> Unit)? = null
    private var retryListener: (() -> Unit)? = null
    private var castOverrideListener: (() -> Unit)? = null

    fun setContinueWatchingListener(fn: () -> Unit) {
        continueWatchingListener = fn
    }

    fun setStopWatchingListener(fn: () -> Unit) {
        stopWatchingListener = fn
    }

    fun setMissingSubscriptionFeatureCtaClickListener(fn: (SubscriptionFeature) -> Unit) {
        missingFeatureCtaListener = fn
    }

    fun setCastOverrideListener(fn: () -> Unit) {
        castOverrideListener = fn
    }

    fun setLoginListener(fn: () -> Unit) {
        loginListener = fn
    }

    fun setPinListener(fn: (String) -> Unit) {
        pinListener = fn
    }

    fun setRetryListener(fn: () -> Unit) {
        retryListener = fn
    }

    /**
     * Close is bound and texts are set before visibility changes; listeners on other panels are
     * not cleared, but those panels are hidden.
     */
    fun showState(type: PlayerOverlayState, closeAction: () -> Unit) {
        bindCloseClick(closeAction)
        setTexts(type)
        updateVisibility(type)
        // HiddenState and any state not listed get no panel click binding; only close stays bound.
        when (type) {
            PlayerOverlayState.LoginState -> bindLoginClick()
            PlayerOverlayState.PinState -> bindPinView()
            PlayerOverlayState.StillWatchingState -> bindContinueAndStopClicks()
            is PlayerOverlayState.MissingSubscriptionState -> bindSubscriptionClick(type.feature())
            is PlayerOverlayState.CastOverrideState -> bindCastOverrideClick()
            else -> {}
        }
    }

    /**
     * Skips setTexts: the fixed error title and the given message are set directly, then only the
     * error panel is shown and its tap retries.
     */
    fun showError(message: String, closeAction: () -> Unit) {
        bindCloseClick(closeAction)
        setErrorTexts(message)
        showErrorState()
        bindRetryClick()
    }

    /** The login listener of the player screen, which says what the viewer is asked to do. */
    fun setLoginListener(fn: (AccountAction) -> Unit) {
        loginListener = { fn(AccountAction.Login) }
    }

    /** The subscription listener of the player screen, which opens the upgrade whatever the feature. */
    fun setMissingSubscriptionFeatureCtaClickListener(fn: () -> Unit) {
        missingFeatureCtaListener = { fn() }
    }

    /** What covers the player screen, shown as this overlay's state (an error with the player's error text, the upsell with an upgrade button). */
    fun showState(state: PlayerState, closeAction: () -> Unit) = when (state) {
        PlayerState.Error -> showError(context.getString(nl.norvovo.mobile.presentation.R.string.player_error_message), closeAction)
        is PlayerState.PinRequired -> showState(PlayerOverlayState.PinState, closeAction).also { binding.description.text = state.message }
        PlayerState.OverlayStopped -> showState(PlayerOverlayState.StillWatchingState, closeAction)
        PlayerState.LoginRequired -> showState(PlayerOverlayState.LoginState, closeAction)
        is PlayerState.MissingSubscription -> context.getString(nl.norvovo.mobile.presentation.R.string.upsell_upgrade).let { cta ->
            showState(PlayerOverlayState.MissingSubscriptionState(state.feature, cta), closeAction).also { binding.button.text = cta }
        }
        PlayerState.Hidden, PlayerState.Loading -> showState(PlayerOverlayState.HiddenState, closeAction)
    }

    /** Asks the PIN again (a wrong PIN clears the field). */
    fun refresh() {
        // Clears the field only while the PIN panel is visible; in other states this does nothing.
        if (binding.pin.visibility == View.VISIBLE) clearPin()
    }

    fun clearPin() {
        // An empty text has length zero, so clearing does not fire the PIN finished listener.
        binding.pin.setText(null)
        binding.pin.requestFocus()
    }

    private fun setErrorTexts(message: String) {
        binding.title.setText(context.getString(StringRes.player_overlay_error_title))
        binding.title.visibility = View.VISIBLE
        binding.description.text = message
        binding.description.visibility = View.VISIBLE
    }

    private fun setTexts(state: PlayerOverlayState) {
        val context = binding.title.context
        // An error state may have no title, which hides it; title and description are parsed as
        // HTML in compact mode, and the button takes ctaText.
        if (state is PlayerOverlayState.ErrorState) {
            val errorText = state.title(context)
            binding.title.text = errorText?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
            binding.title.visibility = if (errorText == null) View.GONE else View.VISIBLE
            binding.description.text = HtmlCompat.fromHtml(state.message(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            binding.description.visibility = View.VISIBLE
            binding.button.text = state.ctaText()
        } else {
            binding.title.text = state.title(context)
            binding.title.visibility = View.VISIBLE
            // The still-watching prompt shows only a title, with its description hidden.
            if (state == PlayerOverlayState.StillWatchingState) {
                binding.description.visibility = View.GONE
            } else {
                binding.description.text = state.description(context)
                binding.description.visibility = View.VISIBLE
            }
            binding.button.text = state.buttonText(context)
        }
    }

    private fun bindCloseClick(closeAction: () -> Unit) {
        binding.close.setOnClickListener {
            onCloseClicked(closeAction, it)
        }
    }

    private fun onCloseClicked(closeAction: () -> Unit, it: View) {
        it.onClick()
        closeAction.invoke()
    }

    private fun bindRetryClick() {
        // The retry tap is bound to the whole error panel, not to binding.button.
        binding.error.setOnClickListener { onRetryClicked(it) }
    }

    private fun onRetryClicked(it: View) {
        it.onClick()
        retryListener?.invoke()
    }

    private fun bindLoginClick() {
        binding.login.setOnClickListener {
            onLoginClicked(it)
        }
    }

    private fun onLoginClicked(it: View) {
        it.onClick()
        loginListener?.invoke()
    }

    private fun bindSubscriptionClick(subscriptionFeature: SubscriptionFeature) {
        // The feature is captured here, so a tap reports the feature from the last bind.
        binding.button.setOnClickListener {
            onSubscriptionClicked(subscriptionFeature, it)
        }
    }

    private fun onSubscriptionClicked(
        subscriptionFeature: SubscriptionFeature,
        it: View
    ) {
        it.onClick()
        missingFeatureCtaListener?.invoke(subscriptionFeature)
    }

    private fun bindPinView() {
        // The field is emptied on every PIN state, so digits from an earlier attempt are gone, and
        // then the keyboard is shown for it.
        binding.pin.setPinInputFinishedListener(::handlePinInputFinished)
        binding.pin.setText(null)
        context.showKeyboard(binding.pin)
    }

    private fun bindContinueAndStopClicks() {
        binding.continueWatching.setOnClickListener { onContinueClicked(it) }
        binding.stopWatching.setOnClickListener { onStopWatchingClicked(it) }
    }

    private fun onContinueClicked(it: View) {
        it.onClick()
        continueWatchingListener?.invoke()
    }

    private fun onStopWatchingClicked(it: View) {
        it.onClick()
        stopWatchingListener?.invoke()
    }

    private fun handlePinInputFinished(pin: String) {
        pinListener?.invoke(pin)
    }

    private fun updateVisibility(state: PlayerOverlayState) {
        // Every listed state sets all five panels, so nothing from the previous state stays
        // visible; states reaching else keep the visibility they had.
        when (state) {
            PlayerOverlayState.LoginState -> {
                binding.login.visibility = View.VISIBLE
                binding.pin.visibility = View.GONE
                binding.error.visibility = View.GONE
                binding.stillWatching.visibility = View.GONE
                binding.button.visibility = View.GONE
            }
            PlayerOverlayState.PinState -> {
                binding.login.visibility = View.GONE
                binding.pin.visibility = View.VISIBLE
                binding.error.visibility = View.GONE
                binding.stillWatching.visibility = View.GONE
                binding.button.visibility = View.GONE
            }
            PlayerOverlayState.StillWatchingState -> {
                binding.login.visibility = View.GONE
                binding.pin.visibility = View.GONE
                binding.error.visibility = View.GONE
                binding.stillWatching.visibility = View.VISIBLE
                binding.button.visibility = View.GONE
            }
            is PlayerOverlayState.MissingSubscriptionState -> {
                binding.login.visibility = View.GONE
                binding.pin.visibility = View.GONE
                binding.error.visibility = View.GONE
                binding.stillWatching.visibility = View.GONE
                // The button is shown only when the state has a CTA text.
                binding.button.visibility = if (state.ctaText() == null) View.GONE else View.VISIBLE
            }
            is PlayerOverlayState.CastOverrideState -> {
                binding.login.visibility = View.GONE
                binding.pin.visibility = View.GONE
                binding.error.visibility = View.GONE
                binding.stillWatching.visibility = View.GONE
                binding.button.visibility = if (state.ctaText() == null) View.GONE else View.VISIBLE
            }
            PlayerOverlayState.HiddenState -> {
                binding.login.visibility = View.GONE
                binding.pin.visibility = View.GONE
                binding.error.visibility = View.GONE
                binding.stillWatching.visibility = View.GONE
                binding.button.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun showErrorState() {
        binding.login.visibility = View.GONE
        binding.pin.visibility = View.GONE
        binding.error.visibility = View.VISIBLE
        binding.stillWatching.visibility = View.GONE
        binding.button.visibility = View.GONE
    }

    private fun bindCastOverrideClick() {
        // Cast override and missing subscription share binding.button; the state bound last
        // decides which listener a tap reaches.
        binding.button.setOnClickListener {
            onCastOverrideClicked(it)
        }
    }

    private fun onCastOverrideClicked(it: View) {
        it.onClick()
        castOverrideListener?.invoke()
    }
}
