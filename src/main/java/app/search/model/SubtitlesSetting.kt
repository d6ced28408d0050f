/*
 * Holds whether subtitles are active, along with a key that may be null.
 */
package app.search.model

data class SubtitlesSetting(
    val isActive: Boolean,
    val key: String?,
)
