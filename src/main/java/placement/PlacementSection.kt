package placement

/** The series loaders' name for the "see all" page's section. */
typealias PlacementSection = app.placement.PlacementSection
