package app.subscription

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The customer service's feature-mail request: the service mails the customer about [feature]. */
interface FeatureMailApi {

    @POST("customer/featuremail")
    suspend fun requestFeatureMail(
        @Header("Authorization") authorization: String,
        @Query("feature") feature: String,
    ): Response<Unit>
}
