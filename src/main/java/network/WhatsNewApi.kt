/*
 * Retrofit interface for fetching what's-new pages; each call sends the app and device details as
 * headers.
 */
package network

import nl.norvovo.shared.data.infi.whatsnew.model.WhatsNewResponseEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** The what's-new pages for this app and device; [id] is the caller's authorization. */
interface WhatsNewApi {
    /**
     * Returning Response keeps HTTP error codes from throwing, and the list becomes one
     * supportedAudioFeatures query parameter per element.
     */
    @GET("whatsnew")
    suspend fun getWhatsNew(
        @Header("Authorization") id: String,
        @Header("Norvovo-AppId") appId: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-BuildNumber") buildNumber: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-DeviceType") deviceType: String,
        @Header("Norvovo-OsVersion") osVersion: String,
        @Query("supportedAudioFeatures") supportedAudioFeatures: List<String>,
    ): Response<WhatsNewResponseEntity>
}
