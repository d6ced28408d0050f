/*
 * Holds raw DRM bytes together with their kind, and equality and hashing compare the array
 * contents, so two instances holding equal bytes match.
 */
package com.bitmovin.player.model.drm

data class DrmData(val data: ByteArray, val type: Type) {
    enum class Type {
        PSSH_BOX
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DrmData

        if (!data.contentEquals(other.data)) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return data.contentHashCode() * 31 + type.hashCode()
    }
}
