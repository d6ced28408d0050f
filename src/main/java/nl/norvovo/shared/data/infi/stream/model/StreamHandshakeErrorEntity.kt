/*
 * One handshake error as a nullable type and message pair.
 */
package nl.norvovo.shared.data.infi.stream.model

data class StreamHandshakeErrorEntity(
    val type: String?,
    val message: String?,
)
