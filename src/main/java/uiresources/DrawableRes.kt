/*
 * Names the drawable ids of the cast button, the loading view background and the two chevron
 * states.
 */
package uiresources

import nl.norvovo.mobile.presentation.R

/** Drawables of the mobile widgets. */
object DrawableRes {
    val castButtonBackground = R.drawable.bg_cast_button
    val castIcon = R.drawable.ic_cast_preview
    val loadingBackground = R.drawable.bg_loading_view
    val chevronOpen = R.drawable.ic_chevron_open
    val chevronClose = R.drawable.ic_chevron_close
}
