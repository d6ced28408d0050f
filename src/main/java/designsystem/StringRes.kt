package designsystem

import nl.norvovo.mobile.presentation.R

/** The design system's strings the player overlay shows. */
object StringRes {
    val player_overlay_error_title = R.string.player_overlay_error_title
}
