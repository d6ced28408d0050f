/*
 * Triggers a thumbnail update through PlacementUpdater with the fixed placement id "search".
 */
package placement5

class PlacementSearcher(private val placementUpdater: PlacementUpdater) {

    suspend fun search() =
        placementUpdater.updatePlacements("search")
}
