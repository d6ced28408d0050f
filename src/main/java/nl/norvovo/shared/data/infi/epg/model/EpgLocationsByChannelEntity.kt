/*
 * Pairs a channel with its program locations, each wrapped in PersonalizedTileEntity and nullable
 * throughout.
 */
package nl.norvovo.shared.data.infi.epg.model

import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity

data class EpgLocationsByChannelEntity(
    val channel: PersonalizedTileEntity<EpgChannelEntity?>?,
    val programLocations: List<PersonalizedTileEntity<EpgLocationEntity?>?>?
)
