package app.component

/** The dynamic url row factory's name for the "see all" page's section. */
typealias PlacementSection = app.placement.PlacementSection

/** The dynamic url row factory's name for the section factory. */
typealias ComponentFactory = app.placement.ComponentFactory
