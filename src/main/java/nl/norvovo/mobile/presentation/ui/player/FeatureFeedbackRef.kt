/*
 * Forwards each FeatureFeedbackAction to PlayerFragment.onFeatureFeedbackAction with the bound
 * fragment, letting it serve as a plain function.
 */
package nl.norvovo.mobile.presentation.ui.player

import ns.FeatureFeedbackAction

internal class FeatureFeedbackRef(private val receiver: PlayerFragment) : (FeatureFeedbackAction) -> Unit {
    fun handleFeatureFeedback(action: FeatureFeedbackAction) = PlayerFragment.onFeatureFeedbackAction(receiver, action)

    override fun invoke(action: FeatureFeedbackAction) = handleFeatureFeedback(action)
}
