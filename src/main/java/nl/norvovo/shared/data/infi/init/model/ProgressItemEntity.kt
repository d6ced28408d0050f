/*
 * Holds nullable progress, duration and fully-watched values for a single item.
 */
package nl.norvovo.shared.data.infi.init.model

data class ProgressItemEntity(
    val progress: Int?,
    val duration: Int?,
    val isFullyWatched: Boolean?
)
