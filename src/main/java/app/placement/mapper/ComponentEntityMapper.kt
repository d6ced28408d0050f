/*
 * Picks the mapper for a placement component entity by its runtime type and returns that mapper's
 * Result unchanged, so each component kind is mapped by exactly one of the four injected mappers
 * and no mapping is done here.
 */
package app.placement.mapper

import app.components.Component
import result.Result
import nl.norvovo.shared.data.infi.placement.v2.model.ComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.FiltersComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.HeaderComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.ItemTileListComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.PlacementComponentEntity

/**
 * Holds no state beyond its mappers; adding a component kind needs a new constructor parameter and
 * a new branch, or that kind falls to the else failure.
 */
class ComponentEntityMapper(
    private val placementComponentMapper: PlacementComponentMapper,
    private val itemTileListComponentMapper: ItemTileListComponentMapper,
    private val headerComponentMapper: HeaderComponentMapper,
    private val filtersComponentMapper: FiltersComponentMapper,
) {

    /**
     * A ComponentEntity subtype without a branch here fails to map.
     */
    fun mapComponent(entity: ComponentEntity): Result<Component> = when (entity) {
        is PlacementComponentEntity -> placementComponentMapper.mapComponent(entity)
        is ItemTileListComponentEntity -> itemTileListComponentMapper.mapItemTileListComponent(entity)
        is HeaderComponentEntity -> headerComponentMapper.mapHeaderComponent(entity)
        is FiltersComponentEntity -> filtersComponentMapper.mapFiltersComponent(entity)
        else -> Result.failure(IllegalArgumentException("Unknown component ${entity.javaClass.simpleName}"))
    }
}
