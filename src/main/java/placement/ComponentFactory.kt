package placement

/** The dynamic series row factory's name for the "see all" page's section factory. */
typealias ComponentFactory = app.placement.ComponentFactory
