/*
 * Encodes PlayerEvent.LicenseValidated as a one-element structure holding data at index 0, and
 * decodes it back. Reading and writing of the LicenseData value are delegated to a
 * ContextualSerializer, so the format's serializers module must provide a LicenseData serializer.
 * Decoding works in sequential or indexed mode and fails when the element is absent.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.LicenseData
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

internal object LicenseValidatedSerializer : KSerializer<PlayerEvent.LicenseValidated> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.LicenseValidated") {
            // Declaring the element through the contextual serializer's descriptor leaves its
            // concrete shape to whichever serializer the module supplies.
            element("data", ContextualSerializer(LicenseData::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.LicenseValidated =
        decoder.decodeStructure(descriptor) {
            var data: LicenseData? = null

            // Sequential input supplies element 0 positionally, so it is decoded without an index
            // lookup.
            if (decodeSequentially()) {
                data = this.decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(LicenseData::class, null, emptyArray()),
                )
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // The earlier data value is handed back as the previous value, so a key
                        // that appears twice reaches the serializer together with what was already
                        // decoded.
                        0 -> data = this.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(LicenseData::class, null, emptyArray()),
                            data,
                        )
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Input that reaches DECODE_DONE without index 0 leaves data null and raises
            // MissingFieldException naming the element and the serial name.
            PlayerEvent.LicenseValidated(
                data = data ?: throw MissingFieldException("data", descriptor.serialName),
            )
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.LicenseValidated) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LicenseData::class, null, emptyArray()),
                value.data,
            )
        }
}
