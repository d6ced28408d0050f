/*
 * Immutable values for a device grant session: the two codes, the verification URI, expiry and
 * interval.
 */
package auth2

data class AuthDeviceGrantSession(
    val deviceCode: String,
    val userCode: String,
    val verificationUri: String,
    val expiresIn: Int,
    val interval: Int
)
