package app.placement

import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

/** Makes the section that pages one component's items on the "see all" page; DynamicOverviewViewModel picks the factory by component type. */
interface ComponentFactory {
    fun create(component: Component, unconfinedScope: CoroutineScope): PlacementSection
}
