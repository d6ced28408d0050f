package epgmodels

import androidx.annotation.DrawableRes

/**
 * A channel of the guide's "all" page, as its channel tabs show it: the logo (the selected tab
 * shows [Logo.selected]), and its number on the guide ([zapNumber], which a deep link may name).
 */
data class ChannelItem(
    val id: String,
    val name: String,
    val zapNumber: Long,
    val logo: Logo,
    /** A note under the logo for signed-in viewers; none when null. */
    val subtitle: String?,
) {
    data class Logo(val normal: String?, val selected: String?, @DrawableRes val placeholder: Int)
}
