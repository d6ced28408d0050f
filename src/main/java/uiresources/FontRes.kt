package uiresources

import nl.norvovo.mobile.presentation.R

/** Fonts of the mobile widgets. */
object FontRes {
    val icons = R.font.play_button_font
    val primary = R.font.regular_font
}
