package nl.norvovo.shared.data.infi.epg.model

import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity

internal data class EpgChannelsEntity(
    val channels: List<PersonalizedTileEntity<EpgChannelEntity?>?>?
)
