/*
 * Holds an optional vod asset and an optional list of epg assets.
 */
package nl.norvovo.shared.data.infi.content.v1.model

data class AssetsEntity(
    val vod: VodAssetEntity?,
    val epg: List<EpgAssetEntity>?,
)
