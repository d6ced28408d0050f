/*
 * Builds a new ContentRowPlacement on each create call. The requirements, recommendation loader
 * and limit provider come from the factory, while the caller supplies the component, scope and
 * provider id.
 */
package content.rows

import app.overview.OverviewRequirements
import app.row.ProfileLimitProvider
import app.row.RecommendationLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ContentRowPlacementFactory(
    private val requirements: OverviewRequirements,
    private val getVideoRow: RecommendationLoader,
    private val getContentLimit: ProfileLimitProvider
) : RowSourceFactory {

    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId
    ): SeriesRowPlacementItem {
        // The final argument is positional; Kotlin accepts it after named arguments only because
        // it sits in its own parameter position.
        return ContentRowPlacement(
            requirements = requirements,
            component = component,
            unconfinedScope = unconfinedScope,
            contentProviderId = contentProviderId,
            getVideoRow = getVideoRow,
            getContentLimit
        )
    }
}
