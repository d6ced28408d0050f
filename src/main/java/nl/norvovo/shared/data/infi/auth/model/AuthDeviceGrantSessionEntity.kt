package nl.norvovo.shared.data.infi.auth.model

/**
 * Response model for getting a device grant session
 *
 * @property device_code The unique device code
 * @property user_code The unique user code that is displayed in the other device
 * @property verification_uri The verification URI
 * @property expires_in Time to expire
 * @property interval Interval for when to check for device grant confirmation
 */
data class AuthDeviceGrantSessionEntity(
    val device_code: String?,
    val user_code: String?,
    val verification_uri: String?,
    val expires_in: Int?,
    val interval: Int?,
)
