package overlayevents

import links.ActionLink

/** An overlay event that opens a link; an overlay event class carrying a link implements it. */
interface LinkClicked {
    val link: ActionLink
}
