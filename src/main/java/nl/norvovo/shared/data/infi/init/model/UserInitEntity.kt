/*
 * Bundles a user's watch list, tracked series ids and progress, all nullable.
 */
package nl.norvovo.shared.data.infi.init.model

data class UserInitEntity(
    val watchList: List<String>?,
    val trackedSeriesIds: List<String>?,
    val progress: ProgressEntity?
)
