/*
 * Gives a single URL string a class-shaped serial form with one required element, url, and reads
 * and writes it with a hand-written serializer. Both deserialize and serialize address the element
 * by index 0 from the descriptor, so the descriptor and the two methods must change together.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = AdItemPropertyUrlSerializer::class)
internal data class AdItemPropertyUrl(
    val url: String,
) {
    companion object
}

internal object AdItemPropertyUrlSerializer : KSerializer<AdItemPropertyUrl> {
    /**
     * The serial name given here, not the Kotlin class name, is the name that
     * MissingFieldException reports when decoding fails.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.json.serializers.AdItemPropertyUrl") {
        element<String>("url")
    }

    override fun deserialize(decoder: Decoder): AdItemPropertyUrl =
        decoder.decodeStructure(descriptor) {
            var url: String? = null

            // Formats that decode sequentially supply the element by position, so it is read
            // directly at index 0 without asking for an index.
            if (decodeSequentially()) {
                url = this.decodeStringElement(descriptor, 0)
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> url = this.decodeStringElement(descriptor, 0)
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // A null url means element 0 never appeared before DECODE_DONE, so decoding fails
            // instead of building an object without a URL.
            AdItemPropertyUrl(url = url ?: throw MissingFieldException("url", descriptor.serialName))
        }

    override fun serialize(encoder: Encoder, value: AdItemPropertyUrl) =
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.url)
        }
}
