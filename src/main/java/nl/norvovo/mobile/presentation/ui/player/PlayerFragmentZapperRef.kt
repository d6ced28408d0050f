/*
 * Lets a PlayerFragment serve as a (ZapperDisplay) -> Unit callback that passes each zapper
 * display to its onZapper.
 */
package nl.norvovo.mobile.presentation.ui.player

import gj.ZapperDisplay

internal class PlayerFragmentZapperRef(private val receiver: PlayerFragment) :
    (ZapperDisplay) -> Unit {
    override operator fun invoke(p1: ZapperDisplay) = receiver.onZapper(p1)
}
