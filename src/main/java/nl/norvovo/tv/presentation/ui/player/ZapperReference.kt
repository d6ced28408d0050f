/*
 * Turns a PlayerFragment's onZapper into a (ZapperDisplay) -> Unit function value that forwards
 * each call.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.zapper.model.ZapperDisplay

internal class ZapperReference(private val receiver: PlayerFragment) : (ZapperDisplay) -> Unit {
    override fun invoke(p1: ZapperDisplay) = receiver.onZapper(p1)
}
