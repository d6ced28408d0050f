/*
 * Wraps a value with a random UUID by default, so two events with equal values are still unequal.
 */
package app.broadcast

import java.util.UUID

data class SingleEvent<out T>(
    val value: T,
    val id: String = UUID.randomUUID().toString()
)
