/*
 * An overlay over the player that shows one of several states: login, PIN entry, still-watching,
 * missing subscription, or an error. The owner calls setType or setError, and reports user actions
 * back through one OverlayEvent listener. setType chooses the texts, the visible section and the
 * click handlers for the state. setError switches to the error section with retry and cancel
 * buttons. handleKeyNavigation moves focus by hand between the two buttons of the still-watching
 * and error sections. It relies on currentType and hasErrorState, which these setters keep up to
 * date.
 */
package nl.norvovo.tv.presentation.ui.player.overlay.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.content.MissingSubscriptionFeature
import app.extensions2.hideKeyboard
import app.extensions2.showKeyboard
import app.network2.ViewClickInstrumentation
import app.overlay.OverlayState
import app.overlayevents.CancelClicked
import app.overlayevents.LoginClicked
import app.overlayevents.OverlayEvent
import app.overlayevents.PinSubmitted
import app.overlayevents.RetryClicked
import app.overlayevents.StillWatchingNo
import app.overlayevents.StillWatchingYes
import app.overlayevents.SubscribeClicked
import app.res.StringIds2
import ui.binding.PinDialogBinding

class PlayerOverlayView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding = PinDialogBinding.inflate(LayoutInflater.from(context), this)

	/**
	 * Set only by setError. setType and reset clear it. It picks the error branch in
	 * handleKeyNavigation.
	 */
	private var hasErrorState = false
	private var eventListener: ((OverlayEvent) -> Unit)? = null
	/**
	 * Holds the last state passed to setType. setError and reset return it to None.
	 */
	private var currentType: OverlayState = OverlayState.None

	/**
	 * Returns true to consume Up or Down whenever the still-watching or error section is current,
	 * even if focus did not move. This keeps D-pad focus on the pair of buttons. The
	 * still-watching check comes first, and other states let the key pass.
	 */
	fun handleKeyNavigation(keyCode: Int): Boolean {
		return when (keyCode) {
			KeyEvent.KEYCODE_DPAD_UP -> {
				when {
					currentType == OverlayState.StillWatching -> {
						if (binding.actionButton.hasFocus()) binding.cancelButton.requestFocus()
						true
					}

					hasErrorState -> {
						if (binding.confirmButton.hasFocus()) binding.digitTwoButton.requestFocus()
						true
					}

					else -> false
				}
			}

			KeyEvent.KEYCODE_DPAD_DOWN -> {
				when {
					currentType == OverlayState.StillWatching -> {
						if (binding.cancelButton.hasFocus()) binding.actionButton.requestFocus()
						true
					}

					hasErrorState -> {
						if (binding.digitTwoButton.hasFocus()) binding.confirmButton.requestFocus()
						true
					}

					else -> false
				}
			}

			else -> false
		}
	}

	fun hideKeyboard() {
		binding.pin.context.hideKeyboard()
	}

	/**
	 * Clears only the navigation state. Views, texts and listeners stay as they were.
	 */
	fun reset() {
		currentType = OverlayState.None
		hasErrorState = false
	}

	private fun showErrorState() {
		binding.login.isGone = true
		binding.pin.isGone = true
		binding.error.isVisible = true
		binding.stillWatching.isGone = true
	}

	fun clearPin() {
		binding.pin.text = null
		binding.pin.requestFocus()
	}

	/**
	 * Sets currentType to None so that key navigation follows the error branch and not an earlier
	 * still-watching state.
	 */
	fun setError(message: String) {
		currentType = OverlayState.None
		hasErrorState = true
		setErrorTexts(message)
		showErrorState()
		bindErrorButtons()
	}

	fun setEventListener(listener: ((OverlayEvent) -> Unit)?) {
		eventListener = listener
	}

	/**
	 * Clears any error state first, so key navigation follows the new type.
	 */
	fun setType(type: OverlayState) {
		hasErrorState = false
		currentType = type
		setTexts(type)
		updateViewVisibility(type)
		// Handlers are bound again on each call. setOnClickListener replaces the previous
		// listener, so calling this again does not stack them.
		when (type) {
			OverlayState.Login -> bindLoginListener()
			OverlayState.Pin -> bindPinListener()
			OverlayState.StillWatching -> bindStillWatchingListener()
			is OverlayState.MissingSubscriptionFeature -> bindSubscribeListener(type.subscriptionFeature)
			is OverlayState.CastOverride,
			is OverlayState.None,
			-> {
			}

		}
	}

	/**
	 * At most one of login, pin and stillWatching is shown, and error is always hidden. The
	 * subscribe button shows only for MissingSubscriptionFeature with a non-null cta.
	 */
	private fun updateViewVisibility(type: OverlayState) {
		if (type == OverlayState.Login) {
			binding.login.isVisible = true
			binding.pin.isGone = true
			binding.error.isGone = true
			binding.stillWatching.isGone = true
			binding.button.isGone = true
		} else if (type == OverlayState.Pin) {
			binding.login.isGone = true
			binding.pin.isVisible = true
			binding.error.isGone = true
			binding.stillWatching.isGone = true
			binding.button.isGone = true
		} else if (type == OverlayState.StillWatching) {
			binding.login.isGone = true
			binding.pin.isGone = true
			binding.error.isGone = true
			binding.stillWatching.isVisible = true
			binding.button.isGone = true
		} else if (type is OverlayState.MissingSubscriptionFeature) {
			binding.login.isGone = true
			binding.pin.isGone = true
			binding.error.isGone = true
			binding.stillWatching.isGone = true
			binding.button.isVisible = type.cta != null
		} else if (type is OverlayState.CastOverride || type is OverlayState.None) {
			binding.login.isGone = true
			binding.pin.isGone = true
			binding.error.isGone = true
			binding.stillWatching.isGone = true
			binding.button.isGone = true
		}
	}

	private fun setTexts(type: OverlayState) {
		val context = binding.title.context
		// In a text state the title is hidden when it resolves to null, a null description is
		// shown as empty, and the button text comes from cta.
		if (type is OverlayState.TextState) {
			val title = type.resolveTitle(context)
			binding.title.text = title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
			binding.title.isGone = title == null
			binding.description.text = HtmlCompat.fromHtml(type.description.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
			binding.description.isVisible = true
			binding.button.text = type.cta
		} else {
			// Other states set the title directly. StillWatching hides the description, and every
			// other state shows its resolved description.
			binding.title.text = type.resolveTitle(context)
			when (type) {
				OverlayState.StillWatching -> {
					binding.description.isGone = true
				}

				else -> {
					binding.description.text = type.resolveDescription(context)
					binding.description.isVisible = true
				}
			}
		}
	}

	private fun setErrorTexts(message: String) {
		// The title is always the generic error title. The message given by the caller goes into
		// the description.
		binding.title.text = context.getString(StringIds2.errorTitle)
		binding.description.text = message
		binding.description.isVisible = true
	}

	private fun handlePinInputFinished(pin: String) {
		eventListener?.invoke(PinSubmitted(pin))
	}

	private fun bindSubscribeListener(subscriptionFeature: MissingSubscriptionFeature) {
		binding.button.setOnClickListener {
			ViewClickInstrumentation.onViewClicked(it)
			eventListener?.invoke(SubscribeClicked(subscriptionFeature))
		}
	}

	private fun bindLoginListener() {
		binding.login.setOnClickListener {
			ViewClickInstrumentation.onViewClicked(it)
			eventListener?.invoke(LoginClicked)
		}
	}

	private fun bindPinListener() {
		// The PIN field is cleared before the keyboard opens, so the listener fires only after
		// four new digits are entered.
		binding.pin.setPinInputFinishedListener(::handlePinInputFinished)
		binding.pin.text = null
		context.showKeyboard(binding.pin)
	}

	private fun bindStillWatchingListener() {
		binding.cancelButton.setOnClickListener {
			ViewClickInstrumentation.onViewClicked(it)
			eventListener?.invoke(StillWatchingYes)
		}
		binding.actionButton.setOnClickListener {
			ViewClickInstrumentation.onViewClicked(it)
			eventListener?.invoke(StillWatchingNo)
		}
	}

	/**
	 * These are the same two buttons that handleKeyNavigation moves between while the error state
	 * is set.
	 */
	private fun bindErrorButtons() {
		binding.digitTwoButton.setOnClickListener {
			ViewClickInstrumentation.onViewClicked(it)
			eventListener?.invoke(RetryClicked)
		}
		binding.confirmButton.setOnClickListener {
			ViewClickInstrumentation.onViewClicked(it)
			eventListener?.invoke(CancelClicked)
		}
	}
}
