package app.components

/** The placement components' base type, which the components and their callers also name Component. */
typealias Component = Component2
