package placement5

import placementdomain.PlacementSource as ContentService
import domain.PlacementRepository as PlacementV1Repository

class PlacementRepositoryCleaner(
    private val placementV1Repository: PlacementV1Repository,
    private val placementV2Repository: ContentService
) {

    /**
     * Clears the V1 repository first, then cancels the content service.
     */
    fun clear() {
        placementV1Repository.clearCache()
        placementV2Repository.cancel()
    }
}
