/** Stand-in for the player SDK's casting settings. */
package com.bitmovin.player.api.casting

data class RemoteControlConfig(
    var isCastEnabled: Boolean = true,
)
