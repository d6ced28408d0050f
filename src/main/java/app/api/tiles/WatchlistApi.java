package app.api.tiles;

import Ci.K_2;

import E8.d_2;

import Fi.b_2;
import Fi.f_2;
import Fi.i_2;
import Fi.o_2;
import Fi.s_2;
import Fi.t_2;

import java.util.List;

import nl.norvovo.shared.data.infi.response.ApiResponseEntity;
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity;

/**
 * Every method takes the same seven strings in the same order, then a trailing continuation. Keep
 * new methods in that shape.
 */
public interface WatchlistApi {
    /**
     * The four list methods share one signature and differ only in path. Offset and limit are
     * boxed Integers, so callers can pass null.
     */
    @f_2("continuewatching")
    Object getContinueWatching(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @t_2("offset") Integer offset, @t_2("limit") Integer limit, d_2<? super K_2<List<VideoTileEntity>>> coroutineContinuation);

    @f_2("lastviewed")
    Object getLastViewed(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @t_2("offset") Integer offset, @t_2("limit") Integer limit, d_2<? super K_2<List<VideoTileEntity>>> coroutineContinuation);

    @f_2("trackedseries/newepisodes")
    Object getNewEpisodes(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @t_2("offset") Integer offset, @t_2("limit") Integer limit, d_2<? super K_2<List<VideoTileEntity>>> coroutineContinuation);

    @f_2("watchlist")
    Object getWatchlist(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @t_2("offset") Integer offset, @t_2("limit") Integer limit, d_2<? super K_2<List<VideoTileEntity>>> coroutineContinuation);

    /**
     * This uses the same path as removeFromWatchlist; only the annotation on the method differs.
     */
    @o_2("watchlist/{id}")
    Object addToWatchlist(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @s_2("id") String id, d_2<? super K_2<ApiResponseEntity>> coroutineContinuation);

    /**
     * The s_2 value "norvovoId" must match the name in braces in the path, not the Java parameter
     * name id.
     */
    @b_2("watchlist/{norvovoId}")
    Object removeFromWatchlist(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @s_2("norvovoId") String id, d_2<? super K_2<ApiResponseEntity>> coroutineContinuation);

    /**
     * The path is the getContinueWatching path with the content id appended.
     */
    @b_2("continuewatching/{contentId}")
    Object removeContinueWatching(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @s_2("contentId") String contentId, d_2<? super K_2<ApiResponseEntity>> coroutineContinuation);

    /**
     * This follows the same pattern for lastviewed; the s_2 value must keep matching {contentId}.
     */
    @b_2("lastviewed/{contentId}")
    Object removeLastViewed(@i_2("Authorization") String authorization, @i_2("Norvovo-AppName") String appName, @i_2("Norvovo-AppVersion") String appVersion, @i_2("Norvovo-BrandName") String brandName, @i_2("Norvovo-ModelName") String modelName, @i_2("Norvovo-PlatformVersion") String platformVersion, @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities, @s_2("contentId") String contentId, d_2<? super K_2<ApiResponseEntity>> coroutineContinuation);
}
