package uiresources

import nl.norvovo.mobile.presentation.R

/** Colours and drawables of the mobile widgets that are read by id. */
object DrawableIds {
    val inactiveIconTint = R.color.inactive_icon_tint
    val chevronIconTint = R.color.chevron_icon_tint
    val scrim = R.drawable.mob_scrim
}
