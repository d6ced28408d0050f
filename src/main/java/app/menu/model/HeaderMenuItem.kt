package app.menu.model

import androidx.annotation.StringRes

/** A section header above a group of settings. */
data class HeaderMenuItem(@StringRes val titleRes: Int) : MenuItem
