package app.maintenance.data

import nl.norvovo.shared.data.infi.maintenance.model.MaintenanceStatusEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** Whether the service is in maintenance, with the message to show; asked before anything else. */
interface MaintenanceApi {
    @GET("maintenance")
    suspend fun getStatus(
        @Header("Norvovo-AppId") appId: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-DeviceType") deviceType: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-Region") region: String,
    ): Response<MaintenanceStatusEntity>
}
