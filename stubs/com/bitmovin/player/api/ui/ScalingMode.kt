/** Stand-in for the player SDK's video scaling modes. */
package com.bitmovin.player.api.ui

enum class ScalingMode {
    Fit,
    Stretch,
    Zoom,
}
