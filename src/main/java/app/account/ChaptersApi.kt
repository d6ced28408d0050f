package app.account

import nl.norvovo.shared.data.infi.chapter.model.ChaptersEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The chapter marks of a video, for the player's chapter list. */
interface ChaptersApi {
    @GET("contents/{contentId}/chapters")
    suspend fun getChapters(
        @Header("Authorization") authorization: String,
        @Path("contentId") contentId: String,
    ): Response<ChaptersEntity>
}
