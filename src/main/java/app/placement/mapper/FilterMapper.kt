/*
 * Turns a filter entity into a Filter, with a PreviousMapperError from a required value becoming a
 * failed Result.
 */
package app.placement.mapper

import app.components.Filter
import result.Result
import result.ResultUnwrapper.unwrap
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.FilterEntity

class FilterMapper {

    fun mapFilter(
        entity: FilterEntity
    ): Result<Filter> {

        try {

            val id = entity.id.unwrap()
            // An empty type is turned into null before unwrap, so unwrap treats it exactly like a
            // missing type; a missing name only becomes an empty string.
            val type = entity.type?.takeIf { it.isNotEmpty() }.unwrap()
            val name = entity.name ?: ""

            return Result.success(
                Filter(
                    id = id,
                    type = type,
                    name = name
                )
            )

        } catch (exception: PreviousMapperError) {
            return Result.failure(exception.error)
        }
    }
}
