package retry

import kotlinx.coroutines.delay
import result.Result

/**
 * Executes the provided [lambda] function and retries it up to [maxAttempts] times if it fails.
 *
 * This is a convenience wrapper around [retryWithBackoff] with no backoff delay.
 *
 * @param maxAttempts The maximum number of attempts to execute the lambda (including initial attempt).
 *                   Defaults to 3.
 * @param lambda The suspending function to be executed.
 * @param predicate Optional function called with the last error before the final attempt.
 *                 If returns a non-null Result, that result is returned immediately.
 * @return Result<T> containing either the success value or the last error encountered.
 */
suspend fun <T> retry(
    maxAttempts: Int = 3,
    lambda: suspend () -> Result<T>,
    predicate: (suspend (Throwable?) -> Result<T>?)? = null
): Result<T> = retryWithBackoff(
    maxAttempts = maxAttempts,
    initialDelay = 0L,
    factor = 1.0,
    lambda = lambda,
    predicate = predicate
)

/**
 * Executes the provided [lambda] function and retries it with exponential backoff if it fails.
 *
 * Implements an exponential backoff strategy where the delay between retries increases
 * geometrically according to the [factor] parameter.
 *
 * @param maxAttempts The maximum number of attempts to execute the lambda (including initial attempt).
 *                   Defaults to 3.
 * @param initialDelay The initial delay in milliseconds before the first retry.
 *                    Defaults to 1000ms.
 * @param factor The multiplicative factor for the delay between attempts.
 *              Defaults to 2.0.
 * @param lambda The suspending function to be executed.
 * @param predicate Optional function called with the last error before the final attempt.
 *                 If returns a non-null Result, that result is returned immediately.
 * @return Result<T> containing either the success value or the last error encountered.
 */
suspend fun <T> retryWithBackoff(
    maxAttempts: Int = 3,
    initialDelay: Long = 1000,
    factor: Double = 2.0,
    lambda: suspend () -> Result<T>,
    predicate: (suspend (Throwable?) -> Result<T>?)? = null
): Result<T> {
    var currentDelay = initialDelay

    // Stays null if the loop never runs, so the predicate can receive null.
    var lastError: Throwable? = null

    // Runs maxAttempts - 1 tries here; zero or negative maxAttempts skip the loop, so one call
    // still happens below.
    repeat(times = maxAttempts - 1) {
        when (val result = lambda()) {
            // Return immediately on success
            is Result.Success -> return result
            // Update lastError on failure for potential predicate
            is Result.Failure -> {
                lastError = result.exception
            }
        }
        // Apply the backoff delay before the next retry
        delay(currentDelay)
        // Increase the delay based on the exponential factor
        currentDelay = (currentDelay * factor).toLong()
    }

    // A non-null predicate result replaces the final attempt entirely.
    predicate?.invoke(lastError)?.let {
        return it
    }

    // The final attempt's Result is returned as is, failure included; exceptions thrown by lambda
    // are never caught.
    return lambda()
}
