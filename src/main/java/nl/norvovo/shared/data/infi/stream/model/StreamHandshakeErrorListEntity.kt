/*
 * Wraps handshake errors; the list itself may be null, not just empty.
 */
package nl.norvovo.shared.data.infi.stream.model

data class StreamHandshakeErrorListEntity(
    val errors: List<StreamHandshakeErrorEntity>?,
)
