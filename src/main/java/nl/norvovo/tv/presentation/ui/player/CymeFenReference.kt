package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.zapper.model.CymeFenDisplay

internal class CymeFenReference(private val receiver: PlayerFragment) : (CymeFenDisplay) -> Unit {
    /**
     * Forwards each zapper display to the fragment, keeping a strong reference to it.
     */
    override fun invoke(p1: CymeFenDisplay) = receiver.onCymeFen(p1)
}
