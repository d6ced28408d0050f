package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.player.components.zapper.model.ZapperDisplay

/**
 * Live zapper display state is forwarded unchanged to onZapper.
 */
internal class ZapperRef(
    private val fragment: PlayerFragment,
) : Function1<ZapperDisplay, Unit> {
    override fun invoke(p1: ZapperDisplay) {
        fragment.onZapper(p1)
    }
}
