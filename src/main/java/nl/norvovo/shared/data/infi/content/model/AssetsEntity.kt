/*
 * Holds an item's playable assets: an optional on-demand asset and optional programme-guide
 * entries.
 */
package nl.norvovo.shared.data.infi.content.model

data class AssetsEntity(
    val vod: VodAssetEntity?,
    val epg: List<EpgAssetEntity>?,
)
