package app.repository

import auth2.AuthDeviceGrantSession
import auth2.AuthUserGrant
import result.Result

/**
 * Signs a device in by a code (the device-code grant): a session with the code the user enters
 * elsewhere, then the exchange of its device code for a grant once the code was entered.
 */
interface DeviceGrantRepository {
    suspend fun fetchDeviceGrantSession(): Result<AuthDeviceGrantSession>

    suspend fun exchangeDeviceCode(session: AuthDeviceGrantSession): Result<AuthUserGrant>
}
