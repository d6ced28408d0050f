/*
 * Forwards each ItemSelectorModel to the fragment's season-selector handler, exposing that method
 * as a one-argument function.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel

internal class SeasonSelectorRef(
    private val fragment: PlayerFragment,
) : Function1<ItemSelectorModel, Unit> {
    override fun invoke(p1: ItemSelectorModel) {
        fragment.onSeasonSelectorModel(p1)
    }
}
