/** Stand-in for the player SDK's subtitle track description. */
package com.bitmovin.player.api.media.subtitle

data class SubtitleTrack(
    val url: String? = null,
    val mimeType: String? = null,
    val label: String? = null,
    val id: String = java.util.UUID.randomUUID().toString(),
    val isDefault: Boolean = false,
    val language: String? = null,
    val isForced: Boolean = false,
)
