/*
 * Extends ErrorWithData with an AnalyticsModel carried alongside its code, message, type and data.
 */
package app.error

import app.playback.AnalyticsModel

class AnalyticsError(
    code: Int,
    message: String,
    type: ErrorType,
    data: Map<String, Any?>,
    val analyticsModel: AnalyticsModel
) : ErrorWithData(code, message, type, data)
