/*
 * Calls the player components' show handler from a no-argument callback, pairing with HideRef.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import components.PlayerComponents

internal class ShowRef(
    private val playerComponents: PlayerComponents,
) : Function0<Unit> {
    override fun invoke() {
        playerComponents.onShow()
    }
}
