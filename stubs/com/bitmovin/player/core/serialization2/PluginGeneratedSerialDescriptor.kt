/**
 * Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor, which the library keeps internal (the
 * serialization compiler plugin builds it for generated serializers): a class descriptor whose element names
 * and optional flags the SDK's hand-written serializers add one by one; element descriptors come from the
 * generated serializer's child serializers, when one is given.
 */
@file:OptIn(InternalSerializationApi::class, SealedSerializationApi::class)

package com.bitmovin.player.core.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer

internal open class PluginGeneratedSerialDescriptor(
    override val serialName: String,
    private val generatedSerializer: GeneratedSerializer<*>? = null,
    final override val elementsCount: Int,
) : SerialDescriptor {
    private val names = ArrayList<String>(elementsCount)
    private val optional = BooleanArray(elementsCount)
    private val childSerializers by lazy { generatedSerializer?.childSerializers() ?: emptyArray() }

    override val kind: SerialKind get() = StructureKind.CLASS

    fun addElement(name: String, isOptional: Boolean = false) {
        optional[names.size] = isOptional
        names += name
    }

    override fun getElementName(index: Int): String = names[index]

    override fun getElementIndex(name: String): Int =
        names.indexOf(name).let { if (it < 0) CompositeDecoder.UNKNOWN_NAME else it }

    override fun getElementDescriptor(index: Int): SerialDescriptor = childSerializers[index].descriptor

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun isElementOptional(index: Int): Boolean = optional[index]

    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}
