/*
 * Declares the HTTP calls for the signed-in profile's tracked series: a paged list, adding one
 * series by id and removing one by id. Each call carries the bearer value in Authorization and six
 * app and device headers, which TrackedSeriesRepository fills from its app info in the same order
 * every time. As suspend Retrofit methods that return Response, they hand back error statuses as
 * responses instead of throwing, so the caller parses the status and body.
 */
package seriesdata

import nl.norvovo.shared.data.infi.response.ApiResponseEntity
import nl.norvovo.shared.data.infi.series.model.SeriesTileEntity
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The tracked series of the signed-in profile, with the headers of the other personal lists (WatchlistApi). */
interface TrackedSeriesApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so offset and limit are only sent
     * when they are given.
     */
    @GET("trackedseries")
    suspend fun getTrackedSeries(@Header("Authorization") authorization: String, @Header("Norvovo-AppName") appName: String, @Header("Norvovo-AppVersion") appVersion: String, @Header("Norvovo-BrandName") brandName: String, @Header("Norvovo-ModelName") modelName: String, @Header("Norvovo-PlatformVersion") platformVersion: String, @Header("Norvovo-DeviceCapabilities") deviceCapabilities: String, @Query("offset") offset: Int?, @Query("limit") limit: Int?): Response<List<SeriesTileEntity>>

    /**
     * Adding and removing both answer with the same response entity, whose success flag the
     * repository checks.
     */
    @POST("trackedseries/{seriesId}")
    suspend fun addTrackedSeries(@Header("Authorization") authorization: String, @Header("Norvovo-AppName") appName: String, @Header("Norvovo-AppVersion") appVersion: String, @Header("Norvovo-BrandName") brandName: String, @Header("Norvovo-ModelName") modelName: String, @Header("Norvovo-PlatformVersion") platformVersion: String, @Header("Norvovo-DeviceCapabilities") deviceCapabilities: String, @Path("seriesId") seriesId: String): Response<ApiResponseEntity>

    @DELETE("trackedseries/{seriesId}")
    suspend fun removeTrackedSeries(@Header("Authorization") authorization: String, @Header("Norvovo-AppName") appName: String, @Header("Norvovo-AppVersion") appVersion: String, @Header("Norvovo-BrandName") brandName: String, @Header("Norvovo-ModelName") modelName: String, @Header("Norvovo-PlatformVersion") platformVersion: String, @Header("Norvovo-DeviceCapabilities") deviceCapabilities: String, @Path("seriesId") seriesId: String): Response<ApiResponseEntity>
}
