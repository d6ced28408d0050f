/*
 * Forwards device grant session requests to the repository and returns its result unchanged.
 */
package app.auth4

import app.repository.DeviceGrantRepository

class DeviceGrantRequester(private val authDeviceGrantRepository: DeviceGrantRepository) {
    suspend fun requestDeviceGrant() = authDeviceGrantRepository.fetchDeviceGrantSession()
}
