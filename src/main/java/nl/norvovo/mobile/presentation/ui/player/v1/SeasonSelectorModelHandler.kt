/*
 * Hands each ItemSelectorModel to the fragment's onSeasonSelectorModel, wrapping that method as an
 * (ItemSelectorModel) -> Unit function for use as a callback.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel

internal class SeasonSelectorModelHandler(private val receiver: PlayerFragment) : (ItemSelectorModel) -> Unit {
    override fun invoke(p1: ItemSelectorModel) {
        receiver.onSeasonSelectorModel(p1)
    }
}
