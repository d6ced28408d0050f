/** Stand-in for the player SDK's player view settings: which UI the view draws over the video. */
package com.bitmovin.player.api.ui

data class PlayerViewConfig(val uiConfig: UiConfig)

sealed class UiConfig {
    /** The view draws no player UI of its own; the app draws its controls. */
    object Disabled : UiConfig()
}
