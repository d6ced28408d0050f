/** Stand-in for the player SDK's strictness when filtering tracks the device cannot play. */
package com.bitmovin.player.api.media

enum class MediaFilter {
    Strict,
    Loose,
    None,
}
