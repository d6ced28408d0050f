package app.stream.api

import nl.norvovo.shared.data.infi.stream.model.StreamHandshakeEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The stream handshake: for a content (a video, or a channel's programme) the service answers with
 * the manifest to play, its type and asset, the position to resume from and the session to report on.
 * The ticket is the signed-in access token.
 */
interface StreamApi {
    @GET("stream/handshake")
    suspend fun loadStream(
        @Query("channelId") channelId: String,
        @Query("appVersion") appVersion: String,
        @Query("appName") appName: String,
        @Query("platform") platform: String,
        @Query("osVersion") osVersion: String,
        @Query("language") currentLanguage: String,
        @Query("deviceId") deviceId: String,
        @Query("context") context: String,
        @Query("contentId") contentId: String,
        @Query("ticket") ticket: String,
        @Query("sessionKey") sessionKey: String,
        @Query("drm") drm: String,
        @Query("source") source: String,
        @Query("profileId") profileId: String,
        @Query("startPositionMode") startPositionMode: String,
        @Query("isLive") isLive: Boolean?,
        @Query("ads") ads: Boolean?,
        @Query("lowLatency") lowLatency: Boolean,
        @Query("maxResolution") maxResolution: Int,
        @Query("oneTrust") oneTrust: String?,
        @Query("advertisingId") advertisingId: String?,
    ): Response<StreamHandshakeEntity>
}
