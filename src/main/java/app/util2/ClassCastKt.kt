/*
 * Casts a value to the receiver class, or throws ClassCastException naming that class.
 */
package app.util2

import kotlin.reflect.KClass

inline fun <T : Any> KClass<T>.cast(value: Any?): T {
    return if (isInstance(value)) {
        value as T
    } else {
        throw ClassCastException("Value cannot be cast to ${qualifiedName}")
    }
}
