/*
 * Turns a status-code error into an analytics error event whose text is a prefix, then the error
 * code, then the message.
 */
package app.errors2

import app.analytics2.AnalyticsEventParams
import app.error.DetailedError
import app.error.ErrorDetails
import app.error.ErrorWithData
import app.error.StatusCodeError

class ErrorMapper {

    fun mapError(throwable: StatusCodeError): AnalyticsEventParams {
        // ErrorWithData, ErrorDetails and DetailedError all get the NLZError prefix. Any other
        // type returns early with Network error, so code 500 with message timeout gives "Network
        // error 500 timeout".
        val errorMessage = when (throwable) {
            is ErrorWithData -> "NLZError ${throwable.code} ${throwable.message}"
            is ErrorDetails -> "NLZError ${throwable.code} ${throwable.message}"
            is DetailedError -> "NLZError ${throwable.code} ${throwable.message}"
            else -> {
                return AnalyticsEventParams.Error("Network error ${throwable.code} ${throwable.message}")
            }
        }
        return AnalyticsEventParams.Error(errorMessage)
    }
}
