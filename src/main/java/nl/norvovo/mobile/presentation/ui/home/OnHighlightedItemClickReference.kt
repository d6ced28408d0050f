/*
 * Names a file-private callback taking an Int and a HighlightedTileModel.
 */
package nl.norvovo.mobile.presentation.ui.home

import kt.HighlightedTileModel

private typealias OnHighlighted = (Int, HighlightedTileModel) -> Unit
