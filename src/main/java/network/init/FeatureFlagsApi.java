/*
 * Retrofit GET to features. It sends an Authorization header, six Norvovo-prefixed app and device
 * headers, and the requested flag ids. The Continuation parameter makes it a Kotlin suspend call
 * that yields a Response of FeatureFlagsResponseEntity.
 */
package network.init;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import java.util.List;

import nl.norvovo.shared.data.infi.init.model.FeatureFlagsResponseEntity;

public interface FeatureFlagsApi {
   /**
    * Retrofit turns the ids list into one repeated query parameter per element: [a, b] becomes
    * ?id=a&id=b.
    */
   @GET("features")
   Object getFeatureFlags(
           @Header("Authorization") String authorization,
           @Header("Norvovo-AppName") String appName,
           @Header("Norvovo-AppVersion") String appVersion,
           @Header("Norvovo-BrandName") String brandName,
           @Header("Norvovo-ModelName") String modelName,
           @Header("Norvovo-PlatformVersion") String platformVersion,
           @Header("Norvovo-DeviceCapabilities") String deviceCapabilities,
           @Query("id") List<String> ids,
           kotlin.coroutines.Continuation<? super Response<FeatureFlagsResponseEntity>> continuation);
}
