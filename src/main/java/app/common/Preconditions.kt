/*
 * Two helpers that unconditionally throw IllegalArgumentException or IllegalStateException with
 * the message.
 */
package app.common

fun checkArgument(message: String):Nothing = throw IllegalArgumentException(message)
fun checkState(message: String):Nothing = throw IllegalStateException(message)
