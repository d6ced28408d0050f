/*
 * Sends each entered pin string to the pin input presenter, not the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import overlay.PinInputPresenter

internal class PinEnteredRef(
    private val presenter: PinInputPresenter,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        presenter.onPinEntered(p1)
    }
}
