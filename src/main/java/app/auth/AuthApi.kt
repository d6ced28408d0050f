/*
 * All token calls post form-encoded fields to the same connect/token path and differ only in
 * grant_type and the extra fields they carry. These are password credentials, a refresh_token, a
 * profile_id with a token, or a device_code. Device sign-in takes two calls. First,
 * connect/deviceauthorization returns an AuthDeviceGrantSessionEntity. Then requestDeviceToken
 * sends a device_code to connect/token. Each call returns retrofit2.Response, so error statuses
 * arrive as responses, not exceptions. The getUserInfo call is the only GET and the only call
 * authorized by an Authorization header.
 */
package app.auth

import nl.norvovo.shared.data.infi.auth.model.AuthDeviceGrantSessionEntity
import nl.norvovo.shared.data.infi.auth.model.AuthGrantEntity
import nl.norvovo.shared.data.infi.auth.model.AuthUserInfoEntity
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The sign-in service (OAuth): token grants as form posts to connect/token, and the signed-in
 * user's info. The app and device values go as headers, like the other APIs' Norvovo-* headers.
 */
interface AuthApi {

    /**
     * This is the username and password grant. The client credentials and user credentials travel
     * as form fields, and the X-Client-Id header takes its value from the x_dotcom_client_id
     * parameter.
     */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun requestUserToken(
        @Field("client_id") client_id: String,
        @Field("client_secret") client_secret: String,
        @Field("redirect_uri") redirect_uri: String,
        @Header("Norvovo-Platform") app_platform: String,
        @Header("Norvovo-AppVersion") app_version: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grant_type: String,
        @Field("scope") scope: String,
        @Header("X-Client-Id") x_dotcom_client_id: String,
    ): Response<AuthGrantEntity>

    /**
     * This uses the same endpoint as requestUserToken, but sends tenant and environment headers
     * and a refresh_token field instead of a username and password. The X-Client-Id header is
     * filled from the clientVersion parameter.
     */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun requestToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("redirect_uri") redirectUri: String,
        @Header("Norvovo-Tenant") tenant: String,
        @Header("Norvovo-Environment") environment: String,
        @Header("Norvovo-Platform") platform: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
        @Header("X-Client-Id") clientVersion: String,
        @Field("refresh_token") refreshToken: String,
    ): Response<AuthGrantEntity>

    /** Exchanges a signed-in account's access token for a grant on one of its profiles. */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun requestProfileToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Header("Norvovo-Platform") platform: String,
        @Field("token") token: String,
        @Field("profile_id") profileId: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
    ): Response<AuthGrantEntity>

    /**
     * This is the first step of device sign-in. Only client_id is sent as a field, and the device
     * details travel as headers.
     */
    @FormUrlEncoded
    @POST("connect/deviceauthorization")
    suspend fun requestDeviceCode(
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-DeviceType") deviceType: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-AppVersionCode") appVersionCode: String,
        @Header("Norvovo-BuildVersion") buildVersion: String,
        @Header("Norvovo-AppId") appId: String,
        @Field("client_id") clientId: String,
    ): Response<AuthDeviceGrantSessionEntity>

    /**
     * This is the second step of device sign-in and sends the same six headers as
     * requestDeviceCode. The deviceCode is posted with grant_type, scope and client_id.
     */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun requestDeviceToken(
        @Header("Norvovo-Platform") platform: String,
        @Header("Norvovo-DeviceType") deviceType: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-AppVersionCode") appVersionCode: String,
        @Header("Norvovo-BuildVersion") buildVersion: String,
        @Header("Norvovo-AppId") appId: String,
        @Field("device_code") deviceCode: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
        @Field("client_id") clientId: String,
    ): Response<AuthGrantEntity>

    /**
     * Here the client id, secret and redirect uri go as Norvovo-* headers, not as form fields as
     * in the token calls.
     */
    @GET("connect/userinfo")
    suspend fun getUserInfo(
        @Header("Authorization") authorization: String,
        @Header("Norvovo-ClientId") client_id: String,
        @Header("Norvovo-ClientSecret") client_secret: String,
        @Header("Norvovo-RedirectUri") redirect_uri: String,
        @Header("Norvovo-Platform") app_platform: String,
        @Header("Norvovo-AppVersion") app_version: String,
        @Header("Norvovo-DeviceId") deviceId: String,
    ): Response<AuthUserInfoEntity>
}
