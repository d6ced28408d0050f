/*
 * Splits one channel's mapped locations around a reference location into the two entries before it
 * and the one after it. The checks run in order: the id must be present, it must sit at index 2,
 * and the list must hold at least four items. Each failed check returns a failure carrying an
 * IllegalArgumentException.
 */
package app.epg.mapping

import app.epg.model2.EpgLocationsBeforeAndAfter
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelEntity
import result.Result
import result.catching

class ReferenceLocationsMapper(
    private val epgLocationsByChannelMapper: EpgLocationsByChannelMapper,
) {

    /**
     * Maps a list of epg locations around a channel into the locations before and after the
     * requested location, which is expected at index 2.
     */
    fun mapReferenceLocations(
        referenceLocationId: String,
        entity: EpgLocationsByChannelEntity,
    ): Result<EpgLocationsBeforeAndAfter> {
        return catching {
            val epgLocations = epgLocationsByChannelMapper
                .mapLocationsByChannel(entity)
                .unwrap()
                .epgLocations
                ?: return Result.failure(IllegalArgumentException("epgLocations is empty"))

            // indexOfFirst takes the first match, so a repeat of the id later in the list is
            // ignored.
            val referenceLocationIndex = epgLocations.indexOfFirst { it.id == referenceLocationId }

            if (referenceLocationIndex == -1) {
                return Result.failure(
                    IllegalArgumentException(
                        "reference epg location id $referenceLocationId not found in response"
                    )
                )
            }

            if (referenceLocationIndex != 2) {
                return Result.failure(
                    IllegalArgumentException(
                        "reference epg location id $referenceLocationId not found at index 2"
                    )
                )
            }

            // Index 2 already implies at least three items; this check adds the need for one item
            // after the reference.
            if (epgLocations.size < 4) {
                return Result.failure(
                    IllegalArgumentException("less than 4 locations returned (${epgLocations.size})")
                )
            }

            // Example: ids a, b, r, c, d with reference r pass both checks and give before [a, b]
            // and after [c]; d is not used.
            val locationsBefore = listOf(epgLocations[0], epgLocations[1])
            val locationsAfter = listOf(epgLocations[3])

            EpgLocationsBeforeAndAfter(
                before = locationsBefore,
                after = locationsAfter,
            )
        }
    }
}
