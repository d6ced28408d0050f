package app.placement.section

/** MellaVoViewModel's name for the "see all" page's section. */
typealias PlacementSection = app.placement.PlacementSection

/** MellaVoViewModel's name for the section factory. */
typealias ComponentFactory = app.placement.ComponentFactory
