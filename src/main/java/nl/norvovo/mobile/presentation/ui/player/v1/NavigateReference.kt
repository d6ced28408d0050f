/*
 * Passes a navigation event from the menu model unchanged to the player fragment's navigate
 * method.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.menu.model.NavigateEvent

private class NavigateReference(
    private val fragment: PlayerFragment,
) {

    fun forwardNavigate(event: NavigateEvent) {
        fragment.navigate(event)
    }
}
