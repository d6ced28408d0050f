package com.bitmovin.player.cast.data

/**
 * Indicates to the web receiver which cast specific events need to be forwarded
 * to the sender.
 */
internal data class EventForwardingData(val eventForwarding: Array<String>) {
    /**
     * Arrays compare by reference in a generated equals, so content equality and a content hash
     * are defined here instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventForwardingData

        if (!eventForwarding.contentEquals(other.eventForwarding)) return false

        return true
    }

    override fun hashCode(): Int {
        return eventForwarding.contentHashCode()
    }
}
