/*
 * Checks that DecoderPriorityMediaCodecSelector moves hardware decoders behind software ones, with
 * each group keeping its input order: hw1, sw1, hw2, sw2 become sw1, sw2, hw1, hw2.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DecoderPriorityMediaCodecSelectorTest {

    /**
     * The software flag is always the opposite of the hardware flag.
     */
    private fun decoder(name: String, hardware: Boolean) =
        MediaCodecInfo.newInstance(name, "video/avc", "video/avc", null, hardware, !hardware, false, false, false)

    @Test
    fun hardwareDecodersGoLastKeepingTheirOrder() {
        val infos = listOf(decoder("hw1", true), decoder("sw1", false), decoder("hw2", true), decoder("sw2", false))
        val selector = DecoderPriorityMediaCodecSelector { _, _, _ -> infos }

        val names = selector.getDecoderInfos("video/avc", false, false).map { it.name }

        assertEquals(listOf("sw1", "sw2", "hw1", "hw2"), names)
    }
}
