/*
 * Passes a Boolean callback to the player components' hide handler rather than to the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import components.PlayerComponents

internal class HideRef(
    private val playerComponents: PlayerComponents,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        playerComponents.onHide(p1)
    }
}
