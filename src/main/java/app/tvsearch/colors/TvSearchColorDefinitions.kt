/*
 * Groups the colors of a search screen into one immutable value; every property is a Compose Color
 * except contentThumbnailBackground, which is a Brush, so that slot can hold a gradient rather
 * than a single color.
 */
package app.tvsearch.colors

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * All thirty properties are required and have no defaults, so every instance must supply each
 * color; as a data class it gets equals, hashCode and copy, so a variant can change single fields.
 */
data class TvSearchColorDefinitions(
    val background: Color,
    val suggestionItemBackground: Color,
    val suggestionItemTextColor: Color,
    val suggestionItemFocusedTextColor: Color,
    val suggestionItemActiveTextColor: Color,
    val suggestionItemActiveFocusedTextColor: Color,
    //filter selection
    val filterBackground: Color,
    val filterBackgroundFocus: Color,
    val filterBackgroundActive: Color,
    val filterForeground: Color,
    val filterForegroundFocus: Color,
    val filterForegroundActive: Color,
    val movieTag: Color,
    val contentTileBackground: Color,
    val contentTileBackgroundFocus: Color,
    val contentTileTitle: Color,
    val contentSubtitle: Color,
    val contentTileDate: Color,
    val recentSearchHeaderText: Color,
    val recentSearchItemBackground: Color,
    val recentSearchItemBackgroundFocus: Color,
    val recentSearchItemForeground: Color,
    val recentSearchItemForegroundFocus: Color,
    val contentThumbnailBackground: Brush,
    val orderFilterForeground: Color,
    val orderFilterForegroundFocus: Color,
    val orderFilterBackground: Color,
    val orderFilterBackgroundFocus: Color,
    val orderFilterBorder: Color,
    val orderFilterBorderFocus: Color
)
