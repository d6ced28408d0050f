package com.triple.broom.data

/**
 * Thrown while mapping when a required value is missing or an earlier mapping failed; the mapper's
 * catch turns it back into a failed result carrying [error].
 */
class PreviousMapperError(val error: Throwable) : Exception(error.message, error) {
    val previousError: Throwable get() = error

    fun reason(): Throwable = error
}
