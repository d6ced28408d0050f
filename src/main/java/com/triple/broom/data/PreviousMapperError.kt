package com.triple.broom.data

/**
 * Thrown inside a mapper when an earlier step failed; the mapper catches it and returns the earlier
 * step's error as its own failure.
 */
class PreviousMapperError(val previousError: Throwable) : Exception(previousError) {
    val error: Throwable get() = previousError
}
