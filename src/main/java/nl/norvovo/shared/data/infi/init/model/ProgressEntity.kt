/*
 * Groups progress items in two nullable maps keyed by string, vod and epg.
 */
package nl.norvovo.shared.data.infi.init.model

data class ProgressEntity(
    val vod: Map<String, ProgressItemEntity>?,
    val epg: Map<String, ProgressItemEntity>?
)
