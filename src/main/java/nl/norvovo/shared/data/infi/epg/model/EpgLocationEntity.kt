/*
 * EPG location with ids, title, image, flags, and start and end kept as unparsed strings. tags is
 * the only non-nullable field.
 */
package nl.norvovo.shared.data.infi.epg.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity

data class EpgLocationEntity(
    val assetId: String?,
    val contentItemId: String?,
    val title: String?,
    val startAt: String?,
    val endAt: String?,
    val image: ImageUrlEntity?,
    val tags: List<String>,
    val isReplayAllowed: Boolean?,
    val isRestartAllowed: Boolean?,
    val isVodReplaceable: Boolean?
)
