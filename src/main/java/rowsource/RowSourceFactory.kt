package rowsource

import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import placement.SeriesRowPlacementItem

/** Makes the loader of one placement row for [component], running in [scope], for the content provider [providerId]. */
interface RowSourceFactory {
    fun create(
        component: Component,
        scope: CoroutineScope,
        providerId: ContentProviderId,
    ): SeriesRowPlacementItem
}
