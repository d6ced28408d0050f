package content.detail

import nl.norvovo.shared.data.infi.content.v2.model.ContentDetailResponseEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** One content's detail (v2 model); a visitor asks without the Authorization header. */
interface ContentDetailApi {
    @GET("contents/{contentId}")
    suspend fun getContentDetail(
        @Header("Authorization") authorization: String?,
        @Path("contentId") contentId: String,
        @Query("channelId") channelId: String?,
    ): Response<ContentDetailResponseEntity>
}
