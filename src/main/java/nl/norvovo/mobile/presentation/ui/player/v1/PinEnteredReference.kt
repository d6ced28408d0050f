/*
 * Sends the entered pin string straight to the pin view model.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import pin.PinViewModel

private class PinEnteredReference(
    private val viewModel: PinViewModel,
) {

    fun forwardPinEntered(pin: String) {
        viewModel.onPinEntered(pin)
    }
}
