/*
 * Sealed root, so a when over placement cases can be exhaustive.
 */
package nl.norvovo.mobile.presentation.ui.options.model

sealed class OptionDialogPlacementType
