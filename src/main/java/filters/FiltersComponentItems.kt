package filters

/** The filters row provider's name for the filters call behind a filters component's url. */
typealias FiltersComponentItems = placement5.PlacementRemover
