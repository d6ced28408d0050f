/*
 * Gives the server's current time wrapped in a Result, so callers see failures.
 */
package app.config2

import app.config.CurrentTime
import result.Result

interface CurrentTimeRepository {
    suspend fun fetch(useCache: Boolean): Result<CurrentTime>
}
