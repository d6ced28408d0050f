/*
 * Wraps an array of enum constants as a read-only, serializable list whose lookups use ordinals
 * instead of scanning. Each constant is expected at the index equal to its ordinal. So contains,
 * indexOf and lastIndexOf read one slot and compare it by identity, and a constant not at its
 * ordinal reads as absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) :
    AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        // Enums support equality check by identity
        return containsElement(element)
    }

    fun containsElement(element: E): Boolean {
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        return indexOfElement(element)
    }

    fun indexOfElement(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int {
        return lastIndexOfElement(element)
    }

    /**
     * A constant occupies only its ordinal slot, so its last index equals its first.
     */
    fun lastIndexOfElement(element: E): Int = indexOf(element)
}
