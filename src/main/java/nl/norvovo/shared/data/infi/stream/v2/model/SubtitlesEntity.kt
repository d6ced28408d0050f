/*
 * Holds a subtitle track's name, URL, key and auto-select flag, each of which may be null.
 */
package nl.norvovo.shared.data.infi.stream.v2.model

data class SubtitlesEntity(
    val name: String?,
    val url: String?,
    val key: String?,
    val isAutoSelected: Boolean?
)
