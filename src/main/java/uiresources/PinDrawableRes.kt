/*
 * Names the drawable ids for play-state icons, tube mask, tag, notification and outage
 * backgrounds, the placeholder and pin states.
 */
package uiresources

import nl.norvovo.mobile.presentation.R

/** Icons and backgrounds of the mobile widgets. */
object PinDrawableRes {
    val playIcon = R.drawable.ic_play
    val liveIcon = R.drawable.ic_live
    val fromBeginningIcon = R.drawable.ic_from_beginning
    val tubeMask = R.drawable.bg_tube
    val tagBackground = R.drawable.tag_background
    val notificationBackground = R.drawable.notification_background
    val outageBackground = R.drawable.sentiment_chip_background_outage
    val placeholder = R.drawable.placeholder
    /**
     * The empty and filled pin drawables form a pair; the caller chooses which one to show.
     */
    val ic_pin_click_empty = R.drawable.pin_empty
    val ic_pin_click_filled = R.drawable.pin_filled
}
