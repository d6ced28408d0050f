package app.placement.mapper

import result.Result
import result.onFailure

/** The placement mappers' name for [onFailure]: runs [action] with the error of a failed result. */
internal inline fun <T> Result<T>.doIfFailure(action: (Throwable) -> Unit): Result<T> = onFailure(action)
