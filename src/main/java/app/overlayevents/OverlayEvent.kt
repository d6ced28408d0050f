package app.overlayevents

import app.content.MissingSubscriptionFeature

/**
 * What the TV player's overlay reports to its screen: the buttons of the login, PIN, still-watching,
 * upsell and error states, and a PIN typed in full.
 */
sealed class OverlayEvent

data object LoginClicked : OverlayEvent()

data class PinSubmitted(val pin: String) : OverlayEvent()

/** "Yes, still watching": playback goes on. */
data object StillWatchingYes : OverlayEvent()

/** "No": the viewer has left; playback stops. */
data object StillWatchingNo : OverlayEvent()

data class SubscribeClicked(val subscriptionFeature: MissingSubscriptionFeature) : OverlayEvent()

data object RetryClicked : OverlayEvent()

data object CancelClicked : OverlayEvent()
