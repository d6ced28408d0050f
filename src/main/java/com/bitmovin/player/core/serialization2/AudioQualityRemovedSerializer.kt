/*
 * Turns a SourceEvent.AudioQualityRemoved into a one-element structure with audioQuality at index
 * 0, and turns that structure back into the event. The AudioQuality value is never encoded here.
 * Each step hands it to a ContextualSerializer, so the encoder or decoder must have a serializer
 * for AudioQuality registered in its serializers module, or the call fails. Decoding accepts both
 * sequential and indexed input, and the element must be present.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object AudioQualityRemovedSerializer : KSerializer<SourceEvent.AudioQualityRemoved> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualityRemoved") {
            // The element descriptor comes from the contextual serializer, so the structure
            // declares audioQuality as contextual rather than as a fixed shape.
            element("audioQuality", ContextualSerializer(AudioQuality::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityRemoved =
        decoder.decodeStructure(descriptor) {
            var audioQuality: AudioQuality? = null

            if (decodeSequentially()) {
                audioQuality = this.decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AudioQuality::class, null, emptyArray()),
                )
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // Passing the current audioQuality as the previous value hands any result
                        // already read for a repeated key to the serializer. On the first
                        // occurrence that value is null.
                        0 -> audioQuality = this.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AudioQuality::class, null, emptyArray()),
                            audioQuality,
                        )
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // If the input ends without index 0, audioQuality stays null and decoding throws
            // MissingFieldException with the element name and this descriptor's serial name.
            SourceEvent.AudioQualityRemoved(
                audioQuality = audioQuality ?: throw MissingFieldException("audioQuality", descriptor.serialName),
            )
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityRemoved) =
        encoder.encodeStructure(descriptor) {
            // Encoding always writes the single element through the same contextual lookup that
            // decoding uses.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value.audioQuality,
            )
        }
}
