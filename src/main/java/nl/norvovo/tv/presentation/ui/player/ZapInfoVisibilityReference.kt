/*
 * Forwards each ZapInfoVisibility value to PlayerFragment.onZapInfoVisibility as a single-argument
 * function.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.zapper.model.ZapInfoVisibility

internal class ZapInfoVisibilityReference(private val receiver: PlayerFragment) : (ZapInfoVisibility) -> Unit {
    override fun invoke(p1: ZapInfoVisibility) = receiver.onZapInfoVisibility(p1)
}
