/*
 * Requires a placement's components field and maps it through ComponentMapper. Because bad
 * components are dropped there, a shorter or empty list still succeeds. A caught
 * PreviousMapperError becomes a failure.
 */
package app.placement4

import com.triple.broom.data.PreviousMapperError
import result.Result
import nl.norvovo.shared.data.infi.placement.v1.model.PlacementEntity
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import result.ResultUnwrapper.requireValue
import result.ResultUnwrapper.unwrap

class PlacementMapper(private val componentMapper: ComponentMapper) {
    fun mapPlacement(entity: PlacementEntity): Result<List<Component>> = try {
        val components = entity.components.requireValue()
        Result.success(componentMapper.mapComponents(components).unwrap())
    } catch (e: PreviousMapperError) {
        Result.failure(e.previousError)
    }
}
