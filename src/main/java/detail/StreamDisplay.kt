package detail

import app.player5.StreamContent
import app.player5.StreamType
import entitlement.ContentAccess

/** The stream the handshake answered, with how its content is reached; what the player screen plays. */
data class StreamDisplay(
    val streamContent: StreamContent,
    val access: ContentAccess,
) {
    val streamType: StreamType get() = streamContent.streamType
}
