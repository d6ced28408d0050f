/*
 * Menu item for an action: its id, icon and title resource ids, plus chevron and active flags.
 */
package app.menu.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Action(
    val actionId: String,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val showChevron: Boolean,
    val isActive: Boolean,
) : MenuItem
