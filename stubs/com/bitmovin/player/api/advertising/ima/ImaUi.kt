/** Stand-in for the player SDK's IMA UI settings: which IMA ad UI elements are preferred and which ad UI shows (IMA's own, or none). */
package com.bitmovin.player.api.advertising.ima

enum class ImaUiElement {
    AdAttribution,
    Countdown,
}

enum class ImaUiType {
    Disabled,
    Ima,
}
