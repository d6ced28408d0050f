/*
 * Maps sort option entities to SortOption values. mapSortOptions keeps input order and drops,
 * after logging, each entity whose mapSortOption result fails. The list can therefore be shorter
 * than the input; for example, three entities with one failure give two options.
 */
package app.placement.mapper

import app.components.SortOption
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.SortOptionEntity
import result.Result
import result.ResultUnwrapper.unwrap
import result.getOrNull
import result.logFailure

class SortOptionMapper {
    fun mapSortOptions(entities: List<SortOptionEntity>): List<SortOption> {
        return entities.mapNotNull { sortOptionEntity ->
            mapSortOption(sortOptionEntity)
                .logFailure(
                    "Failed to map sort option ${sortOptionEntity.id}, skipping..."
                )
                .getOrNull()
        }
    }

    fun mapSortOption(entity: SortOptionEntity): Result<SortOption> = try {
        // A PreviousMapperError from unwrap becomes a failure below. A null name becomes an empty
        // string, and direction passes through unchanged.
        val id = entity.id.unwrap()
        Result.success(
            SortOption(
                id = id,
                name = entity.name ?: "",
                direction = entity.direction
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }
}
