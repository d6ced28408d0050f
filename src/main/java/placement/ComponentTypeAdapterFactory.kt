/*
 * Lets Gson read a polymorphic ComponentEntity, where the JSON "type" field chooses which of the
 * four registered entity classes is built.
 */
package placement

import network.SubtypeAdapterFactory
import nl.norvovo.shared.data.infi.placement.v2.model.ComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.FiltersComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.HeaderComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.ItemTileListComponentEntity
import nl.norvovo.shared.data.infi.placement.v2.model.PlacementComponentEntity

class ComponentTypeAdapterFactory {
    fun createTypeAdapterFactory(): SubtypeAdapterFactory<ComponentEntity> {
        // The names "Placements", "ItemTileList", "Header" and "Filters" must match the server's
        // type values exactly; a new component type needs its own registerSubtype line, and type
        // values with no registration go to the LOG unknown-subtype behavior.
        return SubtypeAdapterFactory.of(ComponentEntity::class.java, "type", false, SubtypeAdapterFactory.UnknownSubtypeBehavior.LOG)
            .registerSubtype(PlacementComponentEntity::class.java, "Placements")
            .registerSubtype(ItemTileListComponentEntity::class.java, "ItemTileList")
            .registerSubtype(HeaderComponentEntity::class.java, "Header")
            .registerSubtype(FiltersComponentEntity::class.java, "Filters")
    }
}
