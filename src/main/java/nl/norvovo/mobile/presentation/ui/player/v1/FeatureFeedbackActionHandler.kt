/*
 * Wraps the fragment's onFeatureFeedbackAction as a (FeatureFeedbackAction) -> Unit function, so
 * that method can serve as a callback or observer.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.shared.domain.preferences.model.FeatureFeedbackAction

internal class FeatureFeedbackActionHandler(private val receiver: PlayerFragment) : (FeatureFeedbackAction) -> Unit {
    override fun invoke(p1: FeatureFeedbackAction) {
        receiver.onFeatureFeedbackAction(p1)
    }
}
