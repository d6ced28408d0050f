/*
 * Turns placement entities into components through ComponentEntityMapper. mapPlacement returns
 * success even if every component fails: null entries are skipped silently, failed components are
 * logged with their id and dropped, and a null list yields an empty one. mapSinglePlacement
 * instead returns the single component's own result as is. A PreviousMapperError from unwrapping
 * that component becomes a failure.
 */
package app.placement.mapper

import app.components.Component
import result.Result
import result.ResultUnwrapper.unwrap
import result.getOrNull
import result.logFailure
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.PlacementEntity
import nl.norvovo.shared.data.infi.placement.v2.model.SinglePlacementEntity

class PlacementMapper(
    private val componentMapper: ComponentEntityMapper
) {

    fun mapPlacement(entity: PlacementEntity): Result<List<Component>> {
        val components = entity.components.orEmpty().mapNotNull { componentEntity ->
            componentEntity?.run {
                componentMapper.mapComponent(this)
                    .logFailure(
                        "Failed to map component ${componentEntity.id}, skipping..."
                    )
                    .getOrNull()
            }
        }

        return Result.success(components)
    }

    fun mapSinglePlacement(entity: SinglePlacementEntity): Result<Component> = try {
        componentMapper.mapComponent(entity.component.unwrap())
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }
}
