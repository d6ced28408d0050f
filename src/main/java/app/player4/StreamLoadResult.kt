/*
 * Models the result of loading a stream: either Success with the StreamContent, or one of three
 * Failure cases. Both interfaces are sealed, so callers can match every case exhaustively.
 */
package app.player4

import app.error.AnalyticsError
import app.player5.StreamContent

sealed interface StreamLoadResult {
    data class Success(val streamContent: StreamContent) : StreamLoadResult

    sealed interface Failure : StreamLoadResult {
        data object NotLoggedIn : Failure
        data class Message(val text: String) : Failure
        data class HandshakeFailure(
            val message: String,
            val exception: AnalyticsError,
            val isConvivaAnalyticsEnabled: Boolean
        ) : Failure {
            override fun toString(): String {
                // The output is labelled StreamHandshake rather than HandshakeFailure.
                return "StreamHandshake(message=$message, exception=$exception, isConvivaAnalyticsEnabled=$isConvivaAnalyticsEnabled)"
            }
        }
    }
}
