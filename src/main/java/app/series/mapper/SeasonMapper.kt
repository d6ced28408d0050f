/*
 * Maps season entities to Season values inside Result.into, with a missing episode count becoming
 * 0.
 */
package app.series.mapper

import broadcast.Season
import nl.norvovo.shared.data.infi.series.detail.model.SeasonEntity
import result.Result
import result.getOrNull

class SeasonMapper() {
    /**
     * Seasons whose Result is a failure are dropped by mapNotNull, so the list keeps only the
     * seasons that mapped.
     */
    fun mapSeasons(entities: List<SeasonEntity>) = entities.mapNotNull { mapSeason(it).getOrNull() }

    fun mapSeason(entity: SeasonEntity) = Result.into {
        Season(
            id = entity.id.unwrap(),
            title = entity.title.unwrap(),
            episodeCount = entity.episodeCount ?: 0
        )
    }
}
