package app.heartbeat.api

import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatBodyEntity
import nl.norvovo.shared.data.infi.heartbeat.model.HeartbeatResponseEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The heartbeat endpoint: playback events of one stream session, sent with the session's token.
 * The answer may name the interval until the next heartbeat.
 */
internal interface HeartbeatApi {
    @POST("heartbeat")
    suspend fun postHeartbeat(
        @Header("Authorization") authorization: String,
        @Body body: HeartbeatBodyEntity
    ): Response<HeartbeatResponseEntity>
}
