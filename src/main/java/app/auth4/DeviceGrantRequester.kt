package app.auth4

import devicegrant.DeviceGrantRepository

class DeviceGrantRequester(private val authDeviceGrantRepository: DeviceGrantRepository) {
    suspend fun requestDeviceGrant() = authDeviceGrantRepository.requestDeviceGrant()
}
