package uiresources

import nl.norvovo.mobile.presentation.R

/** Strings of the mobile widgets. */
object StringRes {
    val chevronOpenDescription = R.string.chevron_open_content_description
    val chevronCloseDescription = R.string.chevron_close_content_description
}
