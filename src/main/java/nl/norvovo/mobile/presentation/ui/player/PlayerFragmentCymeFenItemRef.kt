package nl.norvovo.mobile.presentation.ui.player

import ej.CymeFenActions

/**
 * Function object that forwards a clicked item's string to the live zapper actions.
 */
internal class PlayerFragmentCymeFenItemRef(private val receiver: CymeFenActions) :
    (String) -> Unit {
    override operator fun invoke(p1: String) = receiver.onCymeFenItemClicked(p1)
}
