/*
 * Pairs a channel with its guide items; the list may be null.
 */
package app.epg.model2

data class EpgLocationsByChannel(
    val channel: EpgChannel,
    val epgLocations: List<EpgItem>?
)
