/*
 * Maps PlaybackConfig to an eleven-element structure in which every element is optional, and
 * rebuilds it with built-in defaults for anything absent. Serialization writes an element only
 * when its value differs from that default, unless the format asks for defaults to be encoded.
 * Deserialization records each element it actually reads as one bit in a bitmap. While
 * constructing PlaybackConfig, it takes the decoded value where the bit is set and the default
 * otherwise. The default literals appear in both deserialize and serialize, and the element
 * indices, bitmap bits and descriptor order must stay aligned across all three places.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.media.MediaFilter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.serializer

internal object PlaybackConfigSerializer : KSerializer<PlaybackConfig> {
    /**
     * Element order fixes the indices 0 to 10 used by every decode and encode call below, and
     * isOptional lets input omit any of them. The serial name is the Java class name of
     * PlaybackConfig.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(PlaybackConfig::class.java.name) {
            element<Boolean>("autoplay", isOptional = true)
            element<Boolean>("muted", isOptional = true)
            element<Boolean>("timeShift", isOptional = true)
            element<List<String>>("videoCodecPriority", isOptional = true)
            element<List<String>>("audioCodecPriority", isOptional = true)
            element<Boolean>("tunneledPlaybackEnabled", isOptional = true)
            element<SeekMode>("seekMode", isOptional = true)
            element<MediaFilter>("audioFilter", isOptional = true)
            element<MediaFilter>("videoFilter", isOptional = true)
            element<Boolean>("handleAudioFocus", isOptional = true)
            element<Boolean>("handleAudioBecomingNoisy", isOptional = true)
        }

    override fun deserialize(decoder: Decoder): PlaybackConfig =
        decoder.decodeStructure(descriptor) {
            // These initial values are only placeholders. For an absent element, the value that
            // reaches PlaybackConfig comes from the default in the constructor call, selected by
            // the bitmap.
            var autoplay: Boolean = false
            var muted: Boolean = false
            var isTimeShiftEnabled: Boolean = true
            // These are nullable because they have no placeholder. The !! below runs only when the
            // matching bit is set, which means a non-null value was decoded.
            var videoCodecPriority: List<String>? = null
            var audioCodecPriority: List<String>? = null
            var tunneledPlaybackEnabled: Boolean = false
            var seekMode: SeekMode? = null
            var audioFilter: MediaFilter? = null
            var videoFilter: MediaFilter? = null
            var handleAudioFocus: Boolean = false
            var handleAudioBecomingNoisy: Boolean = false

            /**
             * This is meant to mark which of the optional items were filled by explicit deserialization, or when
             * we use the default value in construction. This is a bitmap and should NOT have any inversion.
             *
             * i.e., if "muted" is assigned with a serialized value, the second bit will be ON.
             */
            var bitmap = 0

            // In sequential mode the format supplies all eleven elements in descriptor order, so
            // each is read by its index without a lookup loop.
            if (decodeSequentially()) {
                autoplay = this.decodeBooleanElement(descriptor, 0)
                muted = this.decodeBooleanElement(descriptor, 1)
                isTimeShiftEnabled = this.decodeBooleanElement(descriptor, 2)
                videoCodecPriority = this.decodeSerializableElement(descriptor, 3, serializer<List<String>>())
                audioCodecPriority = this.decodeSerializableElement(descriptor, 4, serializer<List<String>>())
                tunneledPlaybackEnabled = this.decodeBooleanElement(descriptor, 5)
                seekMode = this.decodeSerializableElement(descriptor, 6, serializer<SeekMode>())
                audioFilter = this.decodeSerializableElement(descriptor, 7, serializer<MediaFilter>())
                videoFilter = this.decodeSerializableElement(descriptor, 8, serializer<MediaFilter>())
                handleAudioFocus = this.decodeBooleanElement(descriptor, 9)
                handleAudioBecomingNoisy = this.decodeBooleanElement(descriptor, 10)

                // All eleven low bits are set, giving 2047, which marks every element as
                // explicitly decoded.
                bitmap = 0b11111111111
            } else {
                // In indexed mode the format reports which element comes next, in any order and
                // possibly with some missing, until DECODE_DONE. Any other unexpected index throws
                // UnknownFieldException.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            autoplay = this.decodeBooleanElement(descriptor, 0)
                            // Element index n sets bit 1 shl n: index 0 sets 1, index 1 sets 2,
                            // and so on up to index 10, which sets 1024.
                            bitmap = bitmap or 1
                        }
                        1 -> {
                            muted = this.decodeBooleanElement(descriptor, 1)
                            bitmap = bitmap or 2
                        }
                        2 -> {
                            isTimeShiftEnabled = this.decodeBooleanElement(descriptor, 2)
                            bitmap = bitmap or 4
                        }
                        3 -> {
                            // The list read earlier is passed as the previous value, so a repeated
                            // key reaches the list serializer along with what was already decoded.
                            videoCodecPriority = this.decodeSerializableElement(descriptor, 3, serializer<List<String>>(), videoCodecPriority)
                            bitmap = bitmap or 8
                        }
                        4 -> {
                            audioCodecPriority = this.decodeSerializableElement(descriptor, 4, serializer<List<String>>(), audioCodecPriority)
                            bitmap = bitmap or 16
                        }
                        5 -> {
                            tunneledPlaybackEnabled = this.decodeBooleanElement(descriptor, 5)
                            bitmap = bitmap or 32
                        }
                        6 -> {
                            seekMode = this.decodeSerializableElement(descriptor, 6, serializer<SeekMode>(), seekMode)
                            bitmap = bitmap or 64
                        }
                        7 -> {
                            audioFilter = this.decodeSerializableElement(descriptor, 7, serializer<MediaFilter>(), audioFilter)
                            bitmap = bitmap or 128
                        }
                        8 -> {
                            videoFilter = this.decodeSerializableElement(descriptor, 8, serializer<MediaFilter>(), videoFilter)
                            bitmap = bitmap or 256
                        }
                        9 -> {
                            handleAudioFocus = this.decodeBooleanElement(descriptor, 9)
                            bitmap = bitmap or 512
                        }
                        10 -> {
                            handleAudioBecomingNoisy = this.decodeBooleanElement(descriptor, 10)
                            bitmap = bitmap or 1024
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Worked example: input holding only muted and seekMode gives bitmap 2 or 64 = 66.
            // isFlagSet(66, 4) is false, so isTimeShiftEnabled falls back to its default true, the
            // only Boolean here whose default is not false. Muted and seekMode take the decoded
            // values, and every list and filter takes its literal default.
            PlaybackConfig(
                isAutoplayEnabled = if (isFlagSet(bitmap, 1)) autoplay else false,
                isMuted = if (isFlagSet(bitmap, 2)) muted else false,
                isTimeShiftEnabled = if (isFlagSet(bitmap, 4)) isTimeShiftEnabled else true,
                videoCodecPriority = if (isFlagSet(bitmap, 8)) videoCodecPriority!! else listOf("av1", "hevc", "hvc", "vp9", "avc"),
                audioCodecPriority = if (isFlagSet(bitmap, 16)) audioCodecPriority!! else listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
                isTunneledPlaybackEnabled = if (isFlagSet(bitmap, 32)) tunneledPlaybackEnabled else false,
                seekMode = if (isFlagSet(bitmap, 64)) seekMode!! else SeekMode.Exact,
                // not part of the serialized form
                null,
                audioFilter = if (isFlagSet(bitmap, 128)) audioFilter!! else MediaFilter.Loose,
                videoFilter = if (isFlagSet(bitmap, 256)) videoFilter!! else MediaFilter.Loose,
                handleAudioFocus = if (isFlagSet(bitmap, 512)) handleAudioFocus else false,
                handleAudioBecomingNoisy = if (isFlagSet(bitmap, 1024)) handleAudioBecomingNoisy else false,
            )
        }

    /**
     * Each element is written when shouldEncodeElementDefault returns true for it, or when its
     * value differs from the default that deserialize uses. Otherwise the element is left out and
     * deserialize restores the same default, so a round trip preserves the value.
     */
    override fun serialize(encoder: Encoder, value: PlaybackConfig) =
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.isAutoplayEnabled) {
                encodeBooleanElement(descriptor, 0, value.isAutoplayEnabled)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.isMuted) {
                encodeBooleanElement(descriptor, 1, value.isMuted)
            }
            // The test is inverted because the time-shift default is true, so only false is a
            // non-default value that must be written.
            if (shouldEncodeElementDefault(descriptor, 2) || !value.isTimeShiftEnabled) {
                encodeBooleanElement(descriptor, 2, value.isTimeShiftEnabled)
            }
            // Lists are compared by content, so a list with the same codec strings in the same
            // order counts as the default and is omitted, while a reordered list is written.
            if (shouldEncodeElementDefault(descriptor, 3) || value.videoCodecPriority != listOf("av1", "hevc", "hvc", "vp9", "avc")) {
                encodeSerializableElement(descriptor, 3, serializer(), value.videoCodecPriority)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.audioCodecPriority != listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")) {
                encodeSerializableElement(descriptor, 4, serializer(), value.audioCodecPriority)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.isTunneledPlaybackEnabled) {
                encodeBooleanElement(descriptor, 5, value.isTunneledPlaybackEnabled)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.seekMode != SeekMode.Exact) {
                encodeSerializableElement(descriptor, 6, serializer(), value.seekMode)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.audioFilter != MediaFilter.Loose) {
                encodeSerializableElement(descriptor, 7, serializer(), value.audioFilter)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.videoFilter != MediaFilter.Loose) {
                encodeSerializableElement(descriptor, 8, serializer(), value.videoFilter)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.handleAudioFocus) {
                encodeBooleanElement(descriptor, 9, value.handleAudioFocus)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.handleAudioBecomingNoisy) {
                encodeBooleanElement(descriptor, 10, value.handleAudioBecomingNoisy)
            }
        }

    /**
     * Returns true when any bit of flag is also set in bitmap. Every call passes a single-bit
     * flag, so each call tests exactly one element; for example, isFlagSet(66, 64) is true and
     * isFlagSet(66, 1) is false.
     */
    private fun isFlagSet(bitmap: Int, flag: Int) = (flag and bitmap) != 0
}
