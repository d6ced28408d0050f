/*
 * Wraps the presenter's onContinueFromOverlay call as a no-argument ClickAction callback.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import Vc.PinInputPresenter
import b9.ClickAction

internal class OnContinueFromOverlayRef(
    private val presenter: PinInputPresenter
) : ClickAction {
    override fun invoke() {
        presenter.onContinueFromOverlay()
    }
}
