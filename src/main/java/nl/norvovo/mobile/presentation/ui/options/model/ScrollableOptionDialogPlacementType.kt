/*
 * Placement case carrying only the whole dialog's height in pixels.
 */
package nl.norvovo.mobile.presentation.ui.options.model

data class ScrollableOptionDialogPlacementType(val dialogHeightPx: Int) : OptionDialogPlacementType()
