/*
 * Builds a Season that carries only the entity's unwrapped id; on failure, ContentDetailMapper
 * logs it and leaves the season null.
 */
package content.detail

import result.FlowResult
import result.catchMapperError
import content2.Season
import nl.norvovo.shared.data.infi.content.v2.model.DetailSeasonEntity

class DetailSeasonMapper {
    fun mapSeason(entity: DetailSeasonEntity): FlowResult<Season> =
        catchMapperError {
            success(
                Season(
                    id = entity.id.unwrap(),
                ),
            )
        }
}
