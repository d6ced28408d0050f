package app.epg.model

/**
 * Because data is nullable, null stays distinct from an empty list.
 */
data class EpgPaginationState<T>(
    val display: EpgDisplay,
    val data: List<T>?,
)
