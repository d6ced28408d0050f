package placement5

internal class PlacementSearcher(private val placementUpdater: PlacementUpdater) {

    /**
     * Always updates the placement with the fixed id "search".
     */
    suspend fun search() =
        placementUpdater.updatePlacements("search")
}
