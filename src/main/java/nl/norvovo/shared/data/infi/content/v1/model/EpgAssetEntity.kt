/*
 * Describes one epg airing on a channel, with startDate, endDate and availableUntil kept as
 * unparsed strings.
 */
package nl.norvovo.shared.data.infi.content.v1.model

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
