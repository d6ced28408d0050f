/*
 * Converts a chapter ID3 frame's fields to and from a nine-element structure through
 * kotlinx.serialization, with the nested Serializer handling both directions. Serializer builds
 * one descriptor that names the elements in index order 0 to 8. deserialize, childSerializers and
 * writeSelf all address elements by those same indices, so the order must stay in step across all
 * of them. Only subFrames needs a non-primitive serializer, which lives at index 5 of the
 * companion's elementSerializers table and is shared by reading and writing. Every element is
 * required, so decoding fails unless all nine were read.
 */
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.Id3Frame
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Binds this class to the nested Serializer object, so every format encodes and decodes it through
 * that object's fixed element indices.
 */
@Serializable(with = ChapterFrameSurrogate.Serializer::class)
internal data class ChapterFrameSurrogate(
    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<Id3Frame>,
    val subFrameCount: Int,
    val id: String,
    val type: String,
) {

    object Serializer : GeneratedSerializer<ChapterFrameSurrogate> {
        /**
         * The element count of 9 is fixed here, and the addElement calls assign indices 0 to 8 in
         * call order. The false flag marks each element as non-optional, which matches the
         * all-nine check in deserialize.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.bitmovin.player.json.serializers.ChapterFrameSurrogate", this, 9
            ).apply {
                addElement("chapterId", false)
                addElement("startTimeMs", false)
                addElement("endTimeMs", false)
                addElement("startOffset", false)
                addElement("endOffset", false)
                addElement("subFrames", false)
                addElement("subFrameCount", false)
                addElement("id", false)
                addElement("type", false)
            }

        /**
         * Entries must line up with the descriptor indices. Index 5 reuses the polymorphic array
         * serializer from elementSerializers, so frame arrays are handled the same way everywhere.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(), Int.serializer(), Int.serializer(), Long.serializer(), Long.serializer(),
            elementSerializers[5]!!, Int.serializer(),
            String.serializer(), String.serializer(),
            )

        override fun deserialize(decoder: Decoder): ChapterFrameSurrogate {
            val descriptor = descriptor
            val compositeDecoder = decoder.beginStructure(descriptor)
            // These are declared without values and assigned in both branches. The reference-typed
            // ones are nullable, so an element absent from the input stays null until the bitmask
            // check rejects it.
            var subFrames: Array<Id3Frame>?
            var id: String?
            var chapterId: String?
            var type: String?
            var startOffset: Long
            var endOffset: Long
            var endTimeMs: Int
            var startTimeMs: Int
            var subFrameCount: Int
            // bits records which element indices were read, one bit per index: bit 0 for chapterId
            // up to bit 8 (0x100) for type. All nine together give 511.
            var bits: Int
            // A decoder that reports sequential decoding promises every element in index order.
            // Each element is therefore read directly, and the mask is set to 511 without tracking
            // individual bits.
            if (compositeDecoder.decodeSequentially()) {
                chapterId = compositeDecoder.decodeStringElement(descriptor, 0)
                startTimeMs = compositeDecoder.decodeIntElement(descriptor, 1)
                endTimeMs = compositeDecoder.decodeIntElement(descriptor, 2)
                startOffset = compositeDecoder.decodeLongElement(descriptor, 3)
                endOffset = compositeDecoder.decodeLongElement(descriptor, 4)
                // The table entry is typed as a star-projected KSerializer, so the result is cast
                // back to an Id3Frame array. No previous value exists on this path, so null is
                // passed.
                subFrames = compositeDecoder.decodeSerializableElement(descriptor, 5, elementSerializers[5]!!, null)     as Array<Id3Frame>
                subFrameCount = compositeDecoder.decodeIntElement(descriptor, 6)
                id = compositeDecoder.decodeStringElement(descriptor, 7)
                type = compositeDecoder.decodeStringElement(descriptor, 8)
                bits = 511
            } else {
                var flag = true
                startOffset = 0L
                endOffset = 0L
                endTimeMs = 0
                startTimeMs = 0
                subFrameCount = 0
                subFrames = null
                id = null
                chapterId = null
                type = null
                bits = 0
                // Reads elements in whatever order the input gives until DECODE_DONE. A repeated
                // key overwrites the earlier primitive value, and its bit simply stays set.
                while (flag) {
                    val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
                    when (elementIndex) {
                        CompositeDecoder.DECODE_DONE -> flag = false
                        0 -> {
                            chapterId = compositeDecoder.decodeStringElement(descriptor, 0)
                            bits = bits or 1
                        }
                        1 -> {
                            startTimeMs = compositeDecoder.decodeIntElement(descriptor, 1)
                            bits = bits or 2
                        }
                        2 -> {
                            endTimeMs = compositeDecoder.decodeIntElement(descriptor, 2)
                            bits = bits or 4
                        }
                        3 -> {
                            startOffset = compositeDecoder.decodeLongElement(descriptor, 3)
                            bits = bits or 8
                        }
                        4 -> {
                            endOffset = compositeDecoder.decodeLongElement(descriptor, 4)
                            bits = bits or 0x10
                        }
                        5 -> {
                            // The subFrames value read so far is handed over as the previous
                            // value, so a repeated subFrames key reaches the decoder together with
                            // the earlier result.
                            subFrames = compositeDecoder.decodeSerializableElement(
                                descriptor, 5, elementSerializers[5]!!, subFrames
                            )                         as Array<Id3Frame>
                            bits = bits or 0x20
                        }
                        6 -> {
                            subFrameCount = compositeDecoder.decodeIntElement(descriptor, 6)
                            bits = bits or 0x40
                        }
                        7 -> {
                            id = compositeDecoder.decodeStringElement(descriptor, 7)
                            bits = bits or 0x80
                        }
                        8 -> {
                            type = compositeDecoder.decodeStringElement(descriptor, 8)
                            bits = bits or 0x100
                        }
                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
            // Closes the structure opened by beginStructure once all elements are read and before
            // the result is validated; the two calls must pair.
            compositeDecoder.endStructure(descriptor)
            // every element is required; report the ones that were not read
            if ((bits and 511) != 511) {
                // Example: if only chapterId and id were read, bits is 1 or 0x80 = 129. Since 129
                // and 511 is not 511, the exception is thrown for the seven unread indices of the
                // descriptor.
                throwMissingFieldException(bits, 511, descriptor)
            }
            // The not-null assertions cannot fail here, because passing the mask check means every
            // reference-typed element was assigned by a non-null decode.
            return ChapterFrameSurrogate(
                chapterId!!, startTimeMs, endTimeMs, startOffset, endOffset, subFrames!!, subFrameCount, id!!, type!!
            )
        }

        override fun serialize(encoder: Encoder, value: ChapterFrameSurrogate) {
            val descriptor = descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            // Writes the elements between the begin and end calls by delegating to writeSelf. The
            // same object is passed both as receiver and as the self argument, and the self
            // argument is the one that is written.
            value.writeSelf(value, compositeEncoder, descriptor)
            compositeEncoder.endStructure(descriptor)
        }
    }

    companion object {

        /**
         * Per-index serializer table, null for the eight primitive or string elements. Index 5
         * handles each Id3Frame through PolymorphicSerializer, so concrete frame subtypes are
         * resolved through the format's SerializersModule.
         */
        private val elementSerializers = arrayOf<KSerializer<*>?>(
            null, null, null, null, null, ArraySerializer(Id3Frame::class, PolymorphicSerializer(Id3Frame::class)),
            null, null, null
            )

        /**
         * Returns the single Serializer object. Callers use this function as the entry point, the
         * same way they use serializer() on other serializable types.
         */
        fun serializer(): KSerializer<ChapterFrameSurrogate> {
            return Serializer
        }
    }

    /**
     * Writes all nine elements unconditionally in index order, so anything written here carries
     * every field and never trips the missing-field check when read back through Serializer.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun writeSelf(self: ChapterFrameSurrogate, output: CompositeEncoder, serialDesc: SerialDescriptor) {
        output.encodeStringElement(serialDesc, 0, self.chapterId)
        output.encodeIntElement(serialDesc, 1, self.startTimeMs)
        output.encodeIntElement(serialDesc, 2, self.endTimeMs)
        output.encodeLongElement(serialDesc, 3, self.startOffset)
        output.encodeLongElement(serialDesc, 4, self.endOffset)
        // The unchecked cast restores the Id3Frame array type from the star-projected table entry
        // so that self.subFrames can be passed in.
        output.encodeSerializableElement(
            serialDesc, 5, elementSerializers[5] as KSerializer<Array<Id3Frame>>, self.subFrames
        )
        output.encodeIntElement(serialDesc, 6, self.subFrameCount)
        output.encodeStringElement(serialDesc, 7, self.id)
        output.encodeStringElement(serialDesc, 8, self.type)
    }
}
