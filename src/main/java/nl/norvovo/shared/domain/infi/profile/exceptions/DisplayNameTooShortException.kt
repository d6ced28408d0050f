/*
 * A ProfileException subtype, catchable alone or as its base; message and cause default to null.
 */
package nl.norvovo.shared.domain.infi.profile.exceptions

@Suppress("MaxLineLength")
class DisplayNameTooShortException(
    message: String? = null,
    cause: Throwable? = null
) : ProfileException(message, cause)
