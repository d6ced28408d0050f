/*
 * Wraps a live model built from a channel's EPG locations in a ListItem.LiveItem, keeping the
 * builder's Result type.
 */
package app.feed.mapper

import app.broadcast.TagDisplay
import app.epg.model2.EpgItem
import app.epg.model2.EpgLocationsByChannel
import app.livelist.ListItem
import app.livelist.LiveModelKind
import app.ixrilin.LiveModelBuilder
import result.Result
import result.map

class LiveMapper(
    private val liveModelMapper: LiveModelBuilder
) {
    suspend fun mapLive(
        index: Int,
        item: EpgLocationsByChannel,
        type: LiveModelKind,
        onItemClicked: (Int, EpgItem.EpgProgramme?, LiveModelKind) -> Unit,
        tagDisplay: TagDisplay?
    ): Result<ListItem?> {
        // Only the first location is checked. If the list is missing or empty, or its first entry
        // is not an EpgProgramme, the click handler receives null as the programme.
        val epgProgramme = item.epgLocations?.firstOrNull() as? EpgItem.EpgProgramme
        // map turns the built live model into a LiveItem carrying the type and tagDisplay passed
        // in.
        return liveModelMapper
            .buildLiveModel(item)
            .map {
                ListItem.LiveItem(
                    type = type,
                    liveModel = it,
                    onItemClicked = { onItemClicked(index, epgProgramme, type) },
                    tagDisplay = tagDisplay
                )
            }
    }
}
