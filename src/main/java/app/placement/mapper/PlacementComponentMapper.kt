/*
 * Maps a placement component entity and its items into a PlacementComponent. Each item is mapped
 * by PlacementComponentItemMapper; an item whose result fails is logged with its id and left out,
 * so one bad item does not fail the component. For example, three items with one failure give two,
 * and a null items list gives none. A PreviousMapperError raised while building the component,
 * such as one from unwrapping its id, becomes a failure Result.
 */
package app.placement.mapper

import app.components.PlacementComponent
import result.Result
import result.ResultUnwrapper.unwrap
import result.getOrNull
import result.logFailure
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.PlacementComponentEntity

class PlacementComponentMapper(
    private val placementComponentItemMapper: PlacementComponentItemMapper
) {

    fun mapComponent(entity: PlacementComponentEntity): Result<PlacementComponent> = try {
        val id = entity.id.unwrap()
        Result.success(
            PlacementComponent(
                id = id,
                title = entity.title ?: "",
                items = entity.items.orEmpty().mapNotNull { itemEntity ->
                    placementComponentItemMapper.mapItem(itemEntity)
                        .logFailure(
                            "Failed to map placement component item ${itemEntity.id}" +
                                ", skipping..."
                        )
                        .getOrNull()
                }
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }
}
