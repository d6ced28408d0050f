package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.player.components.zapper.model.CymeFenDisplay

/**
 * Live zapper display state is forwarded unchanged to onCymeFen.
 */
internal class CymeFenRef(
    private val fragment: PlayerFragment,
) : Function1<CymeFenDisplay, Unit> {
    override fun invoke(p1: CymeFenDisplay) {
        fragment.onCymeFen(p1)
    }
}
