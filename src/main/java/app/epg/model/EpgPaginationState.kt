package app.epg.model

import app.epg.model2.EpgItem

/**
 * A channel page's display state and the locations it was built from (raw). Because raw is
 * nullable, null stays distinct from an empty list.
 */
data class EpgPaginationState(
    val display: ViewState,
    val raw: List<EpgItem>?,
) {
    /** The store's name for [raw]. */
    val data: List<EpgItem>? get() = raw
}
