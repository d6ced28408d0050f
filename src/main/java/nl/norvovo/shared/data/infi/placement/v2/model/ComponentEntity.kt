package nl.norvovo.shared.data.infi.placement.v2.model

/**
 * Subclasses live in this package (the Java component entities, which a sealed class's private
 * constructor would shut out); id is never null.
 */
abstract class ComponentEntity(val id: String) {
    /** The constructor the Java component entities call: (id, null). */
    protected constructor(id: String, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(id)
}
