/*
 * Channel list whose entries are wrapped in PersonalizedTileEntity, nullable at every level.
 */
package nl.norvovo.shared.data.infi.epg.model

import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity

data class EpgChannelsEntity(
    val channels: List<PersonalizedTileEntity<EpgChannelEntity?>?>?
)
