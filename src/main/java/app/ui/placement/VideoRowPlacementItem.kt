/*
 * Loads one page of a video row by reading the URL from the component's parameters and asking the
 * recommendation loader for items starting at the page's offset. VideoTileLoader supplies the
 * offset and page size when it calls resolveStream.
 */
package app.ui.placement

import app.overview.OverviewRequirements
import app.paging.OverviewOffset
import app.row.RecommendationLoader
import app.row.ViewContentList
import app.brivalia.VideoTileLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.presentation.ui.overview.EmptyDynamicUrlException
import outcome.Outcome

class VideoRowPlacementItem(
    requirements: OverviewRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    private val getVideoRow: RecommendationLoader,
) : VideoTileLoader(requirements, component, unconfinedScope) {

    override suspend fun resolveStream(overviewOffset: OverviewOffset, amountOfItems: Int): Outcome<ViewContentList> {
        val url = component.parameters?.url
        return if (url != null) {
            getVideoRow.loadRecommendations(url, overviewOffset.offset, amountOfItems)
        } else {
            // A component with no parameters or no URL produces a failed outcome rather than
            // throwing.
            Outcome.failure(EmptyDynamicUrlException())
        }
    }
}
