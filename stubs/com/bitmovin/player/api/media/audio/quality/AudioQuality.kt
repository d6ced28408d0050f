/** Stand-in for the player SDK's audio quality (one rendition of an audio track). */
package com.bitmovin.player.api.media.audio.quality

data class AudioQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val codec: String?,
)
