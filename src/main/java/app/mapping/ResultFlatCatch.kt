package app.mapping

import result.Result
import result.flatMap

/** Runs a mapping step that gives a [Result]; an error it throws becomes the failure. */
inline fun <T> Result.Companion.flatCatch(block: () -> Result<T>): Result<T> = call(block).flatMap { it }
