package playnext.api;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import nl.norvovo.shared.data.infi.playnext.model.PlayNextEpgEntity;
import nl.norvovo.shared.data.infi.playnext.model.PlayNextVodEntity;

/** PlayNext API. */
public interface PlayNextApi {
    /** Fetches a VOD item. */
    @GET("playnext/vod/{id}")
    Object fetchVodItem(
        @Header("Authorization") String authorization,
        @Header("Norvovo-AppName") String appName,
        @Header("Norvovo-AppVersion") String appVersion,
        @Header("Norvovo-BrandName") String brandName,
        @Header("Norvovo-ModelName") String modelName,
        @Header("Norvovo-PlatformVersion") String platformVersion,
        @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
        @Path("id") String id,
        Continuation<? super Response<PlayNextVodEntity>> continuation
    );

    /** Fetches the EPG entity for a channel. */
    @GET("playnext/epg/")
    Object fetchEpgEntries(
        @Header("Authorization") String authorization,
        @Header("Norvovo-AppName") String appName,
        @Header("Norvovo-AppVersion") String appVersion,
        @Header("Norvovo-BrandName") String brandName,
        @Header("Norvovo-ModelName") String modelName,
        @Header("Norvovo-PlatformVersion") String platformVersion,
        @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
        @Query("playerStreamEndTime") String streamEndTime,
        @Query("channel") String channel,
        Continuation<? super Response<PlayNextEpgEntity>> continuation
    );
}
