/*
 * Placement case carrying each option's height and the spacing between options, in pixels.
 */
package nl.norvovo.mobile.presentation.ui.options.model

data class NonScrollableOptionDialogPlacementType(val optionHeightPx: Int, val optionSpacingBetweenPx: Int) :
    OptionDialogPlacementType()
