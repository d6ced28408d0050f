package placement5

import placementdomain.PlacementSource
import domain.PlacementRepository

class PlacementRepositoryCleaner(
    private val placementV1Repository: PlacementRepository,
    private val placementV2Repository: PlacementSource
) {

    /**
     * Clears the V1 repository first, then cancels the placement source.
     */
    fun clear() {
        placementV1Repository.clearCache()
        placementV2Repository.cancel()
    }
}
