package app.whatsnew

import retrofit2.http.GET
import retrofit2.http.Header

/** The what's-new endpoint: the pages the app shows in its tour. */
interface WhatsNewApi {
    @GET("whatsnew")
    suspend fun getItems(@Header("Authorization") authorization: String): List<WhatsNewPage>
}
