package placement5

import app.content2.ContentService
import placementv1.PlacementV1Repository

class PlacementRepositoryCleaner(
    private val placementV1Repository: PlacementV1Repository,
    private val placementV2Repository: ContentService
) {

    /**
     * Clears the V1 repository first, then cancels the content service.
     */
    fun clear() {
        placementV1Repository.clear()
        placementV2Repository.cancel()
    }
}
