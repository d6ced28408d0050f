/*
 * Describes one programme-guide occurrence of an item: its channel, replay permission, ad tag and
 * times, which are kept as plain strings and not parsed here.
 */
package nl.norvovo.shared.data.infi.content.model

import nl.norvovo.shared.data.infi.epg.model.EpgChannelEntity

data class EpgAssetEntity(
    val locationId: String?,
    val channel: EpgChannelEntity?,
    val isReplayAllowed: Boolean?,
    val startDate: String?,
    val endDate: String?,
    val availableUntil: String?,
    val adTag: String?,
)
