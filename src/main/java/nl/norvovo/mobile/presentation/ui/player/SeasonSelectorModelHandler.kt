/*
 * Function object handing each ItemSelectorModel it is invoked with to the owning PlayerFragment's
 * onSeasonSelectorModel.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel

internal class SeasonSelectorModelHandler(private val fragment: PlayerFragment) : (ItemSelectorModel) -> Unit {

  override fun invoke(model: ItemSelectorModel) {
    fragment.onSeasonSelectorModel(model)
  }
}
