/** Stand-in for the player SDK's video quality (one rendition of the video). */
package com.bitmovin.player.api.media.video.quality

data class VideoQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val codec: String?,
    val frameRate: Float,
    val width: Int,
    val height: Int,
)
