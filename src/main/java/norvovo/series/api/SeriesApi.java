package norvovo.series.api;

import api.ApiPayload;

import app.loading.CoroutineContinuation;

import http.Endpoint;
import http.Header;
import http.Path;
import http.Query;

import java.util.List;

import nl.norvovo.shared.data.infi.series.detail.model.SeriesDetailResponseEntity;
import nl.norvovo.shared.data.infi.series.detail.model.SeriesPlayEntity;
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity;

/**
 * Each call is suspend-style: the continuation is last and the return value is Object. All calls
 * send the same seven headers.
 */
public interface SeriesApi {
    /**
     * The {id} segment is filled from seriesId.
     */
    @Endpoint("series/{id}")
    Object getSeriesDetail(
            @Header("Authorization") String authorization,
            @Header("Norvovo-AppName") String appName,
            @Header("Norvovo-AppVersion") String appVersion,
            @Header("Norvovo-BrandName") String brandName,
            @Header("Norvovo-ModelName") String modelName,
            @Header("Norvovo-PlatformVersion") String platformVersion,
            @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
            @Path("id") String seriesId,
            CoroutineContinuation<? super ApiPayload<SeriesDetailResponseEntity>> continuation
    );

    /**
     * Same headers and path id as getSeriesDetail, with the play endpoint under it.
     */
    @Endpoint("series/{id}/play")
    Object getSeriesPlay(
            @Header("Authorization") String authorization,
            @Header("Norvovo-AppName") String appName,
            @Header("Norvovo-AppVersion") String appVersion,
            @Header("Norvovo-BrandName") String brandName,
            @Header("Norvovo-ModelName") String modelName,
            @Header("Norvovo-PlatformVersion") String platformVersion,
            @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
            @Path("id") String seriesId,
            CoroutineContinuation<? super ApiPayload<SeriesPlayEntity>> continuation
    );

    /**
     * seasonId, offset and limit are boxed or references, so callers may pass null for any of
     * them.
     */
    @Endpoint("series/{id}/episodes")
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
            CoroutineContinuation<? super ApiPayload<List<VideoTileEntity>>> continuation
    );

    /**
     * The {contentId} segment is filled from contentId. currentSeasonOnly is a primitive, so
     * unlike the Integer counts it always has a value.
     */
    @Endpoint("series/surroundingepisodes/{contentId}")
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
            CoroutineContinuation<? super ApiPayload<List<VideoTileEntity>>> continuation
    );
}
