/*
 * Holds nine required Color values for a sort order selector; item background and item foreground
 * each come in plain, focus and active variants.
 */
package app.tvsearch.colors

import androidx.compose.ui.graphics.Color

data class TvSearchSortOrderSelectorColorDefinitions(
    val windowBackground: Color,
    val background: Color,
    val headerText: Color,
    val itemBackground: Color,
    val itemBackgroundFocus: Color,
    val itemBackgroundActive: Color,
    val itemForeground: Color,
    val itemForegroundFocus: Color,
    val itemForegroundActive: Color
)
