package app.heartbeat.api

import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatBodyEntity
import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatResponseEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The heartbeat endpoint: playback events of one stream session, sent with the session's token.
 * The answer may name the interval until the next heartbeat. The heartbeat service's calls (a
 * channel's live heartbeat at a moment, and the watch progress of a programme) are sent by device
 * and answer without a body.
 */
internal interface HeartbeatApi {
    @POST("heartbeat")
    suspend fun postHeartbeat(
        @Header("Authorization") authorization: String,
        @Body body: HeartbeatBodyEntity
    ): Response<HeartbeatResponseEntity>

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
