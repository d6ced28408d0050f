/*
 * Each method is a Retrofit suspend call that returns retrofit2.Response. A non-2xx status
 * therefore comes back as a Response to inspect rather than as an exception, while transport
 * failures still throw. Every method takes the same seven header parameters in the same order, and
 * none has a default, so callers must pass each value. The profileId goes into the path, and a
 * ProfileEntity body is serialized by whatever converter the Retrofit instance was built with.
 */
package app.api

import nl.norvovo.shared.data.infi.profile.model.ProfileEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The account's profiles: list, read, create, change and delete. Every call sends the authorization and the device headers. */
interface ProfileApi {

    /**
     * This returns the whole list in one call and takes no paging parameters.
     */
    @GET("profiles")
    suspend fun getProfiles(
        @Header("Authorization") authorization: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Norvovo-ModelName") deviceModel: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-Platform") platform: String,
    ): Response<List<ProfileEntity>>

    /**
     * Despite its name, this is a plain GET of one profile, chosen by the profileId path segment.
     */
    @GET("profiles/{profileId}")
    suspend fun selectProfile(
        @Header("Authorization") authorization: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Norvovo-ModelName") deviceModel: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-Platform") platform: String,
        @Path("profileId") profileId: String,
    ): Response<ProfileEntity>

    /**
     * This is a PUT to the profile's path with the full ProfileEntity as body. The path id picks
     * the target, and the service answers with a ProfileEntity.
     */
    @PUT("profiles/{profileId}")
    suspend fun editProfile(
        @Header("Authorization") authorization: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Norvovo-ModelName") deviceModel: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-Platform") platform: String,
        @Path("profileId") profileId: String,
        @Body profile: ProfileEntity,
    ): Response<ProfileEntity>

    /**
     * This is a POST to the collection with no id in the path. The service answers with the
     * resulting ProfileEntity.
     */
    @POST("profiles")
    suspend fun createProfile(
        @Header("Authorization") authorization: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Norvovo-ModelName") deviceModel: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-Platform") platform: String,
        @Body profile: ProfileEntity,
    ): Response<ProfileEntity>

    /** Deletes the profile; the answer has no body. */
    @DELETE("profiles/{profileId}")
    suspend fun updateProfile(
        @Header("Authorization") authorization: String,
        @Header("Norvovo-AppVersion") appVersion: String,
        @Header("Norvovo-DeviceId") deviceId: String,
        @Header("Norvovo-ModelName") deviceModel: String,
        @Header("Norvovo-PlatformVersion") osVersion: String,
        @Header("Accept-Language") locale: String,
        @Header("Norvovo-Platform") platform: String,
        @Path("profileId") profileId: String,
    ): Response<Unit>
}
