/** Stand-in for the player SDK's video quality factory (not in the tree): the VideoQuality of a Media3 video format. */
package com.bitmovin.player.core.quality

import androidx.media3.common.Format
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig

internal object VideoQualityFactory {
    fun create(format: Format, @Suppress("UNUSED_PARAMETER") sourceConfig: SourceConfig): VideoQuality = VideoQuality(
        id = format.id ?: "${format.width}x${format.height}@${format.bitrate}",
        label = format.label,
        bitrate = format.bitrate,
        codec = format.codecs,
        frameRate = format.frameRate,
        width = format.width,
        height = format.height,
    )
}
