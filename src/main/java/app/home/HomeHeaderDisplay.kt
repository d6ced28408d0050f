/*
 * Data for the home header: an optional logo image URL with its signature, and an optional
 * drawable resource for the background.
 */
package app.home

import androidx.annotation.DrawableRes

data class HomeHeaderDisplay(
    val logoImageUrl: String?,
    val logoImageSignature: String?,
    @DrawableRes val background: Int?,
)
