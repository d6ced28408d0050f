/*
 * Menu item for a setting: its id, icon and title resource ids, plus enabled and active flags.
 */
package app.menu.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Setting(
    val settingId: String,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val isEnabled: Boolean,
    val isActive: Boolean,
) : MenuItem
