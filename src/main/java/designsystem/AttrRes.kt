package designsystem

import nl.norvovo.mobile.presentation.R

/** The design system's theme attributes the player overlay reads. */
object AttrRes {
    val ds_themeOverlay_player_overlay = R.attr.ds_themeOverlay_player_overlay
}
