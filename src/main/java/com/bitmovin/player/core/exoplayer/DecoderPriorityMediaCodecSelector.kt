/*
 * Reorders the decoder list from a lookup (by default Media3's default selector) so decoders that
 * are not hardware-accelerated come first. The lookup is a constructor parameter, so it can be
 * replaced.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector

internal class DecoderPriorityMediaCodecSelector(
    private val getDefaultDecoderInfos: (
        mimeType: String,
        secure: Boolean,
        tunneling: Boolean,
    ) -> List<MediaCodecInfo> = MediaCodecSelector.DEFAULT::getDecoderInfos,
) : MediaCodecSelector {
    override fun getDecoderInfos(mimeType: String, secure: Boolean, tunneling: Boolean): List<MediaCodecInfo> {
        // Hardware-accelerated decoders go after all others; partition keeps the original order
        // within each group.
        val (deprioritized, regular) = getDefaultDecoderInfos(mimeType, secure, tunneling)
            .partition { it.hardwareAccelerated }
        // Example: a lookup returning [hwA, swB, hwC] gives [swB, hwA, hwC].
        return regular + deprioritized
    }
}
