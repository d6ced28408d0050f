package placementdomain

/** Placements and their tiles (v2) read from the API; cancel drops what it keeps. */
interface PlacementSource {
    fun cancel()
}
