package nl.norvovo.shared.data.infi.placement.v2.model

/**
 * Direct subclasses must live in this package and module; id is never null.
 */
sealed class ComponentEntity(val id: String)
