package maintenance3

import api.response.ResponseMapper
import app.content.ApiAppInfo
import result.Result.Companion.callSuspending
import hc.MaintenanceRepository
import maintenance2.MaintenanceStatus
import maintenance2.MaintenanceStatusMapper
import n8.Result
import ra.MaintenanceApi
import retry.retryWithBackoff

class MaintenanceStatusRepository(
    private val maintenanceApi: MaintenanceApi,
    private val responseMapper: ResponseMapper,
    private val maintenanceStatusMapper: MaintenanceStatusMapper,
    private val apiAppInfo: ApiAppInfo
) : MaintenanceRepository {
    /**
     * Each attempt reruns the whole fetch, so app info is reread and the request resent.
     */
    override suspend fun getMaintenanceStatus(): Result<MaintenanceStatus> =
        retryWithBackoff(block = ::fetchMaintenanceStatus)

    private suspend fun fetchMaintenanceStatus(): Result<MaintenanceStatus> {
        // An Error from the call is returned unchanged, ending this attempt before any mapping.
        val response = when (
            val result = Result.callSuspending {
                maintenanceApi.getStatus(
                    apiAppInfo.getAppId(),
                    apiAppInfo.getAppVersion(),
                    apiAppInfo.getPlatform(),
                    apiAppInfo.getDeviceType(),
                    apiAppInfo.getOsVersion(),
                    apiAppInfo.getRegion()
                )
            }
        ) {
            is Result.Error -> return result
            is Result.Success -> result.value
        }
        // A mapping Error is also returned as is; only a Success reaches the status mapper.
        val entity = when (val mapped = responseMapper.mapResponse(response)) {
            is Result.Error -> return mapped
            is Result.Success -> mapped.value
        }
        return maintenanceStatusMapper.map(entity)
    }
}
