/*
 * Bundles four colour-definition groups into one value, with data-class equality, hashing, copy
 * and destructuring.
 */
package app.tvsearch.colors

data class TvColorDefinitions(
    val tvGeneralColorDefinitions: TvGeneralColorDefinitions,
    val tvSearchColorDefinitions: TvSearchColorDefinitions,
    val tvSearchSortOrderSelectorColorDefinitions: TvSearchSortOrderSelectorColorDefinitions,
    val tvPlacementColorDefinitions: TvPlacementColorDefinitions,
)
