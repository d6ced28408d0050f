/*
 * Classifies a throwable by walking its cause chain, either against a given class or as a network
 * failure (unknown host or socket timeout).
 */
package app.util

import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.hasCauseOfType(type: Class<*>): Boolean = when {
    type.isInstance(this) -> true

    else -> cause?.hasCauseOfType(type) ?: false
}

/**
 * Without these JvmName values, both functions would clash on the JVM with the property's getter.
 */
@JvmName("isNetworkErrorCall")
fun Throwable.isNetworkError(): Boolean = isNetworkError

@JvmName("isNetworkErrorOf")
fun isNetworkError(error: Throwable): Boolean = error.isNetworkError

/**
 * A null cause ends the walk with false.
 */
val Throwable.isNetworkError: Boolean
    get() = this is UnknownHostException ||
        this is SocketTimeoutException ||
        cause?.isNetworkError == true
