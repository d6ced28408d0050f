/*
 * Wraps the fragment's navigate method as a one-argument function, forwarding each NavigateEvent
 * as is.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.menu.model.NavigateEvent

internal class NavigateRef(
    private val fragment: PlayerFragment,
) : Function1<NavigateEvent, Unit> {
    override fun invoke(p1: NavigateEvent) {
        fragment.navigate(p1)
    }
}
