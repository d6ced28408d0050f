package network.init;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Header;

import nl.norvovo.shared.data.infi.init.model.UserInitEntity;

/**
 * Takes the same parameters as FeatureFlagsApi minus the id list. The result is a Response of
 * UserInitEntity.
 */
public interface UserInitApi {
   @GET("user/init")
   Object getUserInit(
           @Header("Authorization") String authorization,
           @Header("Norvovo-AppName") String appName,
           @Header("Norvovo-AppVersion") String appVersion,
           @Header("Norvovo-BrandName") String brandName,
           @Header("Norvovo-ModelName") String modelName,
           @Header("Norvovo-PlatformVersion") String platformVersion,
           @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
           kotlin.coroutines.Continuation<? super Response<UserInitEntity>> continuation);
}
