/*
 * Encodes a SourceInternal by copying its id and config into a SourceSurrogate and writing that
 * with the surrogate's serializer. It reuses the surrogate's descriptor, so the declared shape
 * matches the output. Decoding always throws.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.factory.SourceInternal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultSourceSerializer : KSerializer<SourceInternal> {

    override val descriptor: SerialDescriptor = SourceSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: SourceInternal) {
        val obj = SourceSurrogate(value.id, value.config)
        encoder.encodeSerializableValue(SourceSurrogate.serializer(), obj)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultSource not implemented")
    }
}
