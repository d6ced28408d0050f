/*
 * Describes a placement component by its type and id, plus optional analytics and parameters.
 */
package nl.norvovo.shared.domain.infi.placement.model

import java.io.Serializable
import placement.ComponentParameters
import placement.ComponentType

data class Component(
    val type: ComponentType,
    val id: String,
    val analytics: List<*>?,
    val parameters: ComponentParameters?,
): Serializable
