/*
 * Encodes a VttLine as a bare value: a LineValue becomes its number as an integer, and any other
 * VttLine becomes the string "auto". The descriptor is borrowed from VttLine's own serializer, and
 * decoding always throws NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.media.subtitle.vtt.VttLine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VttLineSerializer : KSerializer<VttLine> {

    override val descriptor: SerialDescriptor = VttLine.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing VttLine not implemented")
    }

    override fun serialize(encoder: Encoder, value: VttLine) {
        when (value) {
            is VttLine.LineValue -> encoder.encodeInt(value.number)
            else -> encoder.encodeString("auto")
        }
    }

}
