package domain

/** Placement rows (v1) read from the API and kept in a cache. */
interface PlacementRepository {
    fun clearCache()
}
