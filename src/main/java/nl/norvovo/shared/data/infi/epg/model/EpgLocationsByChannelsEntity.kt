/*
 * Holds an optional list of per-channel EPG location entities; the list may be null.
 */
package nl.norvovo.shared.data.infi.epg.model

data class EpgLocationsByChannelsEntity(
    val data: List<EpgLocationsByChannelEntity>?,
)
