package nl.norvovo.mobile.presentation.ui.player

import gj.CymeFenDisplay

/**
 * Function object that forwards a live zapper display to the fragment's handler.
 */
internal class PlayerFragmentCymeFenRef(private val receiver: PlayerFragment) :
    (CymeFenDisplay) -> Unit {
    override operator fun invoke(p1: CymeFenDisplay) = receiver.onCymeFen(p1)
}
