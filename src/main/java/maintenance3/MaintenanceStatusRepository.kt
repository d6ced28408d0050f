/*
 * Fetches the maintenance status from the API, sending the app and device details held in
 * ApiAppInfo, and hands each attempt to retryWithBackoff. An attempt calls the API, turns the
 * response into an entity through ResponseMapper, then maps that entity with
 * MaintenanceStatusMapper. A Failure from either of the first two steps is returned at once.
 */
package maintenance3

import api.response.ResponseMapper
import app.content.ApiAppInfo
import result.Result.Companion.callSuspending
import app.maintenance.data.MaintenanceApi
import app.maintenance.data.MaintenanceRepository
import maintenance.MaintenanceStatus
import maintenance2.MaintenanceStatusMapper
import result.Result
import retry.retryWithBackoff

class MaintenanceStatusRepository(
    private val maintenanceApi: MaintenanceApi,
    private val responseMapper: ResponseMapper,
    private val maintenanceStatusMapper: MaintenanceStatusMapper,
    private val apiAppInfo: ApiAppInfo
) : MaintenanceRepository {
    override suspend fun getMaintenanceStatus(): Result<MaintenanceStatus> =
        retryWithBackoff(lambda = ::fetchMaintenanceStatus)

    private suspend fun fetchMaintenanceStatus(): Result<MaintenanceStatus> {
        // A failed call is returned unchanged, so neither mapper runs unless the API call
        // succeeded.
        val response = when (
            val result = Result.callSuspending {
                maintenanceApi.getStatus(
                    apiAppInfo.appId,
                    apiAppInfo.appVersion,
                    apiAppInfo.platform,
                    apiAppInfo.deviceType,
                    apiAppInfo.osVersion,
                    apiAppInfo.region
                )
            }
        ) {
            is Result.Failure -> return result
            is Result.Success -> result.value
        }
        val entity = when (val mapped = responseMapper.mapResponse(response)) {
            is Result.Failure -> return mapped
            is Result.Success -> mapped.value
        }
        return maintenanceStatusMapper.map(entity)
    }
}
