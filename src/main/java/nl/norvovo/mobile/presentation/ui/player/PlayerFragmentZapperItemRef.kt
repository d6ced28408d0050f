/*
 * Lets a ZapperActions receiver serve as a (String) -> Unit callback that hands each clicked
 * zapper item's string to its onZapperItemClicked.
 */
package nl.norvovo.mobile.presentation.ui.player

import ej.ZapperActions

internal class PlayerFragmentZapperItemRef(private val receiver: ZapperActions) :
    (String) -> Unit {
    override operator fun invoke(p1: String) = receiver.onZapperItemClicked(p1)
}
