/*
 * Serializes PlayerEvent.CastWaitingForDevice as a structure whose only element is castPayload at
 * index 0, and decodes it back into the event. The CastPayload itself is delegated to a
 * ContextualSerializer in the descriptor, the reader and the writer, so a CastPayload serializer
 * must be registered in the serializers module of the format in use. Decoding handles both
 * sequential and indexed formats and rejects input that lacks the payload.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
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

internal object CastWaitingForDeviceSerializer : KSerializer<PlayerEvent.CastWaitingForDevice> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice") {
            // The payload's descriptor is taken from the contextual serializer rather than built
            // here.
            element("castPayload", ContextualSerializer(CastPayload::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastWaitingForDevice =
        decoder.decodeStructure(descriptor) {
            var castPayload: CastPayload? = null

            // A sequential format delivers the single element in order, so it is read straight
            // from index 0.
            if (decodeSequentially()) {
                castPayload = this.decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(CastPayload::class, null, emptyArray()),
                )
            } else {
                // In indexed mode, elements are consumed until DECODE_DONE. A repeated castPayload
                // key is decoded again with the earlier value passed as its previous value, and
                // any index other than 0 throws UnknownFieldException.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> castPayload = this.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(CastPayload::class, null, emptyArray()),
                            castPayload,
                        )
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // A null castPayload here means the input never contained index 0, so a
            // MissingFieldException is thrown instead of constructing the event.
            PlayerEvent.CastWaitingForDevice(
                castPayload = castPayload ?: throw MissingFieldException("castPayload", descriptor.serialName),
            )
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastWaitingForDevice) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(CastPayload::class, null, emptyArray()),
                value.castPayload,
            )
        }
}
