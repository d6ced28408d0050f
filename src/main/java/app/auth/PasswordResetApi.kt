package app.auth

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Asks the identity service to send a password-reset e-mail to the account with [email]. */
interface PasswordResetApi {

    @FormUrlEncoded
    @POST("account/password/reset")
    suspend fun resetPassword(@Field("email") email: String): Response<Unit>
}
