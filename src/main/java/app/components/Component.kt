package app.components

/**
 * The placement components' base type.
 * Sealed, so subclasses stay in this module and package, and `when` can be exhaustive.
 */
sealed class Component(open val id: String)
