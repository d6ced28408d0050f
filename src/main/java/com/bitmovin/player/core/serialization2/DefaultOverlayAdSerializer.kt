/*
 * Writes an OverlayAd2 by copying seven of its properties into a DefaultOverlayAdSurrogate and
 * encoding that surrogate with its generated serializer. Reading is not supported.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.f.OverlayAd2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultOverlayAdSerializer : KSerializer<OverlayAd2> {
    /**
     * Sharing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = DefaultOverlayAdSurrogate.serializer().descriptor

    /**
     * Any attempt to decode throws NotImplementedError, so this serializer can only produce
     * output.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultOverlayAd not implemented")
    }

    override fun serialize(encoder: Encoder, value: OverlayAd2) {
        val surrogate = DefaultOverlayAdSurrogate(
            width = value.width,
            height = value.height,
            isLinear = value.isLinear,
            id = value.id,
            mediaFileUrl = value.mediaFileUrl,
            clickThroughUrl = value.clickThroughUrl,
            data = value.data,
        )

        encoder.encodeSerializableValue(DefaultOverlayAdSurrogate.serializer(), surrogate)
    }
}
