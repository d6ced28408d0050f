/** Stand-in for the player SDK's web player UI assets. */
package com.bitmovin.player.api.ui

data class StyleConfig(
    var playerUiCss: String? = null,
    var supplementalPlayerUiCss: String? = null,
    var playerUiJs: String? = null,
)
