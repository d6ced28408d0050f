package app.flow

import result.Result
import result.getOrNull

/** Result helpers that the label formatters call in object form. */
object FlowUtils {
    /** The value of a successful result, or null when it failed. */
    fun <T> unwrap(result: Result<T>): T? = result.getOrNull()
}
