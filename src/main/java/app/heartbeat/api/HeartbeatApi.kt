package app.heartbeat.api

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Playback reports: the live (EPG) heartbeat of a channel's programme at a moment, and the watch
 * progress of a programme. Both answer without a body.
 */
interface HeartbeatApi {

    @POST("heartbeat/epg")
    suspend fun postHeartbeat(
        @Query("channelId") channelId: String,
        @Header("Norvovo-AppId") appId: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-ModelName") model: String,
        @Query("contentId") contentId: String,
        @Query("timestamp") timestamp: Long,
        @Query("type") type: String,
    ): Response<Unit>

    @POST("progress")
    suspend fun postProgress(
        @Query("channelId") channelId: String,
        @Header("Norvovo-AppId") appId: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Norvovo-ModelName") model: String,
        @Query("contentId") contentId: String,
        @Query("progressSeconds") progressSeconds: Long,
        @Query("durationSeconds") durationSeconds: Long,
    ): Response<Unit>
}
