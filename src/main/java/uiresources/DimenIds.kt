package uiresources

import nl.norvovo.mobile.presentation.R

/** Dimensions of the mobile widgets. */
object DimenIds {
    val chevronButtonPadding = R.dimen.chevron_toggle_padding
    val loadingViewPadding = R.dimen.loading_view_padding
    val playButtonEdgePadding = R.dimen.play_button_padding
    val playButtonEndPadding = R.dimen.play_button_padding_end
    val playButtonIconPadding = R.dimen.play_button_drawable_padding
    val playButtonTextSize = R.dimen.play_button_text_size
}
