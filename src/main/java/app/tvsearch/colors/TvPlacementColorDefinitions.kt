/*
 * Holds 24 Compose Color values as a data class. equals, hashCode, toString, copy and componentN
 * are generated from the constructor properties, in declaration order.
 */
package app.tvsearch.colors

import androidx.compose.ui.graphics.Color

/**
 * Positional construction and destructuring depend on this order. All 24 arguments share one type,
 * so a swapped pair compiles silently, and named arguments guard against that.
 */
data class TvPlacementColorDefinitions(
    val skeletonBackground: Color,
    val skeletonItemBackground: Color,
    val skeletonItem: Color,
    val filtersItemBackground: Color,
    val filtersItemBackgroundActive: Color,
    val filtersItemBackgroundFocused: Color,
    val filtersItemBackgroundActiveFocused: Color,
    val filtersItemBorder: Color,
    val filtersItemBorderActive: Color,
    val filtersItemBorderFocused: Color,
    val filtersItemBorderActiveFocused: Color,
    val filtersItemText: Color,
    val filtersItemTextActive: Color,
    val filtersItemTextFocused: Color,
    val filtersItemTextActiveFocused: Color,
    val placementComponentItemBackground: Color,
    val placementComponentItemBackgroundFocus: Color,
    val placementComponentItemForeground: Color,
    val placementComponentItemForegroundFocus: Color,
    val rowErrorBackground: Color,
    val rowErrorBorder: Color,
    val rowErrorText: Color,
    val rowErrorButtonText: Color,
    val showMoreText: Color,
)
