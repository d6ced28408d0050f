package overlay

import subscription.SubscriptionFeature

/** What covers the mobile player: nothing, the loading state, a PIN or login request, the upsell, an error, or the stopped-watching overlay. */
sealed class PlayerState {
    object Hidden : PlayerState()
    object Loading : PlayerState()
    /** The PIN is asked, with what the viewer is told ([message]: why, or that the last PIN was wrong). */
    data class PinRequired(val message: String) : PlayerState()
    object Error : PlayerState()
    /** Nobody is signed in: the viewer is asked to log in. */
    object LoginRequired : PlayerState()
    /** The subscription lacks [feature]: the viewer is offered the upgrade. */
    data class MissingSubscription(val feature: SubscriptionFeature) : PlayerState()
    object OverlayStopped : PlayerState()
}
