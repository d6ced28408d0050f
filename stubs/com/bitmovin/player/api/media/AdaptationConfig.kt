/** Stand-in for the player SDK's adaptive-bitrate settings. */
package com.bitmovin.player.api.media

data class AdaptationConfig(
    var maxSelectableVideoBitrate: Int = Int.MAX_VALUE,
)
