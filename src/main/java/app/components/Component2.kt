package app.components

/**
 * Sealed, so subclasses stay in this module and package, and `when` can be exhaustive.
 */
sealed class Component2(open val id: String)
