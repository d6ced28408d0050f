package network.init;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Sends no Authorization value. The result is a Response of Double rather than of an entity.
 */
public interface CurrentTimeApi {
   @GET("currenttime")
   Object getCurrentTime(
           @Header("Norvovo-AppName") String appName,
           @Header("Norvovo-AppVersion") String appVersion,
           @Header("Norvovo-BrandName") String brandName,
           @Header("Norvovo-ModelName") String modelName,
           @Header("Norvovo-PlatformVersion") String platformVersion,
           @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
           kotlin.coroutines.Continuation<? super Response<Double>> continuation);
}
