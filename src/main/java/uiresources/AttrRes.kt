/*
 * Gives the theme attribute ids from the presentation module's generated R class named fields,
 * which widgets pass when they resolve their theme or default style.
 */
package uiresources

import nl.norvovo.mobile.presentation.R

/** Theme attributes that style the mobile widgets. */
object AttrRes {
    val chevronToggleButtonTheme = R.attr.chevronToggleButtonTheme
    val notificationTheme = R.attr.notificationTheme
    val playButtonStyle = R.attr.playButtonStyle
    val playButtonOutlinedStyle = R.attr.playButtonOutlinedStyle
    val seriesSeasonSelectorStyle = R.attr.seriesSeasonSelectorStyle
    val proAppViewStyle = R.attr.proAppViewStyle
    val seriesDetailProgressTheme = R.attr.seriesDetailProgressTheme
}
