package uiresources

import nl.norvovo.mobile.presentation.R

/** Colours and drawables of the mobile widgets that are read by id. */
object DrawableIds {
    val inactiveIconTint = R.color.inactive_icon_tint
    val chevronIconTint = R.color.chevron_icon_tint
    val scrim = R.drawable.mob_scrim
    val dialog_background = R.drawable.dialog_background
    val epg_time_tab_background = R.drawable.epg_time_tab_background
    val epg_time_tab_button_background = R.drawable.epg_time_tab_button_background
}
