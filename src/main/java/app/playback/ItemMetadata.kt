/*
 * Carries display metadata for a playback item: an id, a title, an optional subtitle, a
 * description and optional poster sizes. Equality and hashing cover all five fields.
 */
package app.playback

import app.content.ImageSizes

class ItemMetadata(
    private val id: String,
    private val title: String,
    private val subtitle: String?,
    private val description: String,
    private val poster: ImageSizes?,
) {
    fun getDescription(): String = description

    fun getId(): String = id

    fun getPoster(): ImageSizes? = poster

    fun getSubtitle(): String? = subtitle

    fun getTitle(): String = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemMetadata) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (poster != other.poster) return false

        return true
    }

    /**
     * Builds the hash with a multiplier of 31, in the same field order as equals. A null subtitle
     * or poster adds 0 at its step, so a missing optional field still shifts the later terms
     * consistently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + (poster?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ItemMetadata(" +
            "id=$id, " +
            "title=$title, " +
            "subtitle=$subtitle, " +
            "description=$description, " +
            "poster=$poster" +
            ")"
}
