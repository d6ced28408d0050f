/*
 * Hands each entered PIN string straight to the bound PinViewModel's onPinEntered, with no
 * fragment in between.
 */
package nl.norvovo.mobile.presentation.ui.player

import vi.PinViewModel

internal class PinEnteredRef(private val receiver: PinViewModel) : (String) -> Unit {
    fun handlePinEntered(pin: String) = receiver.onPinEntered(pin)

    override fun invoke(pin: String) = handlePinEntered(pin)
}
