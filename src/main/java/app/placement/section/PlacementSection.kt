package app.placement.section

/** DynamicOverviewViewModel's name for the "see all" page's section. */
typealias PlacementSection = app.placement.PlacementSection

/** DynamicOverviewViewModel's name for the section factory. */
typealias ComponentFactory = app.placement.ComponentFactory
