/*
 * Declares the HTTP calls for a viewer's tile lists. Four GETs read continue-watching,
 * last-viewed, new-episode and watchlist tiles by offset and limit. One POST adds to the
 * watchlist, and three DELETEs remove an entry from the watchlist, continue-watching or
 * last-viewed lists. The retrofit2 annotations set the exact paths, header names and query names
 * sent with each request. All eight are Kotlin suspend functions in compiled form, each taking a
 * trailing Continuation.
 */
package app.api.tiles;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import nl.norvovo.shared.data.infi.response.ApiResponseEntity;
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity;

/**
 * Every method takes the same seven header arguments in the same order, ending with the
 * device-capabilities string; Retrofit leaves out any header whose argument is null.
 */
public interface WatchlistApi {
    /**
     * Paths have no leading slash, so each resolves under the base URL's own path; a leading slash
     * would resolve against the host root. A null offset or limit drops that query parameter.
     */
    @GET("continuewatching")
    Object getContinueWatching(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Query("offset") Integer offset, @Query("limit") Integer limit, Continuation<? super Response<List<VideoTileEntity>>> coroutineContinuation);

    /**
     * Query parameters follow argument order, so offset 20 and limit 10 produce
     * lastviewed?offset=20&limit=10 relative to the base URL.
     */
    @GET("lastviewed")
    Object getLastViewed(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Query("offset") Integer offset, @Query("limit") Integer limit, Continuation<? super Response<List<VideoTileEntity>>> coroutineContinuation);

    /**
     * Returns the whole Response, so an HTTP error status does not throw; callers check
     * isSuccessful(), since body() is null for a failed status.
     */
    @GET("trackedseries/newepisodes")
    Object getNewEpisodes(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Query("offset") Integer offset, @Query("limit") Integer limit, Continuation<? super Response<List<VideoTileEntity>>> coroutineContinuation);

    /**
     * As in the other methods, the Continuation comes last and the Object result is either the
     * Response or the marker that the coroutine suspended.
     */
    @GET("watchlist")
    Object getWatchlist(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Query("offset") Integer offset, @Query("limit") Integer limit, Continuation<? super Response<List<VideoTileEntity>>> coroutineContinuation);

    @POST("watchlist/{id}")
    Object addToWatchlist(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Path("id") String id, Continuation<? super Response<ApiResponseEntity>> coroutineContinuation);

    /**
     * The @Path value "norvovoId" must match the name in braces in the path, not the Java parameter
     * name id.
     */
    @DELETE("watchlist/{norvovoId}")
    Object removeFromWatchlist(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Path("norvovoId") String id, Continuation<? super Response<ApiResponseEntity>> coroutineContinuation);

    /**
     * Like the other two DELETEs, it returns an ApiResponseEntity rather than a tile list, and
     * contentId fills the {contentId} segment URL-encoded.
     */
    @DELETE("continuewatching/{contentId}")
    Object removeContinueWatching(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Path("contentId") String contentId, Continuation<? super Response<ApiResponseEntity>> coroutineContinuation);

    /**
     * This follows the same pattern for lastviewed; the @Path value must keep matching {contentId}.
     */
    @DELETE("lastviewed/{contentId}")
    Object removeLastViewed(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Path("contentId") String contentId, Continuation<? super Response<ApiResponseEntity>> coroutineContinuation);
}
