package app.menu.model

import androidx.annotation.StringRes

/** An explanatory line below a group of settings. */
data class TitleMenuItem(@StringRes val title: Int) : MenuItem
