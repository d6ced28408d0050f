/*
 * The open Exception base that each profile exception here extends, forwarding message and cause.
 */
package nl.norvovo.shared.domain.infi.profile.exceptions

@Suppress("MaxLineLength")
open class ProfileException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
