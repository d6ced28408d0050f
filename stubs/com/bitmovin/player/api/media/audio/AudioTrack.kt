/** Stand-in for the player SDK's audio track description. */
package com.bitmovin.player.api.media.audio

data class AudioTrack(
    val url: String? = null,
    val label: String = "",
    val id: String,
    val isDefault: Boolean = false,
    val language: String? = null,
)
