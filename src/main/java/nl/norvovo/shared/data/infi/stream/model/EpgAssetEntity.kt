/*
 * Internal asset subtype holding a channel, four nullable time strings and an optional live-only
 * flag.
 */
package nl.norvovo.shared.data.infi.stream.model

internal class EpgAssetEntity(
    id: String,
    val channel: String?,
    val startAt: String?,
    val endAt: String?,
    val streamStartAt: String?,
    val streamEndAt: String?,
    val isLiveOnly: Boolean?
) : AssetEntity(id)
