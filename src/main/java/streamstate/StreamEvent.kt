package streamstate

import cast.CastRequest
import detail.StreamDisplay

/** The outcome of a stream request: the stream to play, or why it cannot be played. */
sealed class StreamEvent {
    data class Loaded(val display: StreamDisplay) : StreamEvent()
    sealed class Failure(val message: String) : StreamEvent() {
        class Blocked(message: String) : Failure(message)
        class PinRequired(message: String) : Failure(message)
        class Cast(message: String, val request: CastRequest, val shouldCast: Boolean) : Failure(message)
    }
}
