/*
 * Declares Retrofit GET endpoints for series detail, play data, episode paging and surrounding
 * episodes, each in Kotlin suspend form. The trailing Continuation receives the result, and the
 * Object return is either that value or the coroutine suspension marker. Every method sends the
 * same seven headers, authorization plus app and device descriptors. Each wraps its body in
 * Response, so callers read the HTTP status themselves.
 */
package norvovo.series.api;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import nl.norvovo.shared.data.infi.series.detail.model.SeriesDetailResponseEntity;
import nl.norvovo.shared.data.infi.series.detail.model.SeriesPlayEntity;
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity;

public interface SeriesApi {
    /**
     * The id is URL-encoded into a path relative to the Retrofit base URL, so seriesId "42"
     * requests series/42.
     */
    @GET("series/{id}")
    Object getSeriesDetail(
            @Header("Authorization") String authorization,
            @Header("Norvovo-AppName") String appName,
            @Header("Norvovo-AppVersion") String appVersion,
            @Header("Norvovo-BrandName") String brandName,
            @Header("Norvovo-ModelName") String modelName,
            @Header("Norvovo-PlatformVersion") String platformVersion,
            @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
            @Path("id") String seriesId,
            Continuation<? super Response<SeriesDetailResponseEntity>> continuation
    );

    /**
     * Uses the same headers and path substitution as the detail call; only the path suffix and
     * response type differ.
     */
    @GET("series/{id}/play")
    Object getSeriesPlay(
            @Header("Authorization") String authorization,
            @Header("Norvovo-AppName") String appName,
            @Header("Norvovo-AppVersion") String appVersion,
            @Header("Norvovo-BrandName") String brandName,
            @Header("Norvovo-ModelName") String modelName,
            @Header("Norvovo-PlatformVersion") String platformVersion,
            @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
            @Path("id") String seriesId,
            Continuation<? super Response<SeriesPlayEntity>> continuation
    );

    /**
     * Null query arguments are left out of the URL: seasonId "s1", offset 20 and limit null give
     * series/{id}/episodes?seasonId=s1&offset=20.
     */
    @GET("series/{id}/episodes")
    Object getSeriesEpisodes(
            @Header("Authorization") String authorization,
            @Header("Norvovo-AppName") String appName,
            @Header("Norvovo-AppVersion") String appVersion,
            @Header("Norvovo-BrandName") String brandName,
            @Header("Norvovo-ModelName") String modelName,
            @Header("Norvovo-PlatformVersion") String platformVersion,
            @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
            @Path("id") String seriesId,
            @Query("seasonId") String seasonId,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            Continuation<? super Response<List<VideoTileEntity>>> continuation
    );

    /**
     * currentSeasonOnly is a primitive, so it is always sent as true or false, while a null
     * maxEpisodesBefore or maxEpisodesAfter is dropped from the query.
     */
    @GET("series/surroundingepisodes/{contentId}")
    Object getSurroundingEpisodes(
            @Header("Authorization") String authorization,
            @Header("Norvovo-AppName") String appName,
            @Header("Norvovo-AppVersion") String appVersion,
            @Header("Norvovo-BrandName") String brandName,
            @Header("Norvovo-ModelName") String modelName,
            @Header("Norvovo-PlatformVersion") String platformVersion,
            @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
            @Path("contentId") String contentId,
            @Query("maxEpisodesBefore") Integer maxEpisodesBefore,
            @Query("maxEpisodesAfter") Integer maxEpisodesAfter,
            @Query("currentSeasonOnly") boolean currentSeasonOnly,
            Continuation<? super Response<List<VideoTileEntity>>> continuation
    );
}
