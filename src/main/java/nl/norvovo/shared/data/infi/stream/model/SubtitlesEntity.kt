/*
 * Describes one subtitle track by name, URL, key and auto-selection, all nullable.
 */
package nl.norvovo.shared.data.infi.stream.model

data class SubtitlesEntity(
    val name: String?,
    val url: String?,
    val key: String?,
    val isAutoSelected: Boolean?,
)
