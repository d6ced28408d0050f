/*
 * Retrofit GET to appconfig. App name and version go in headers; os, version code and device name
 * go as query parameters. The Continuation makes it a Kotlin suspend call yielding a Response of
 * AppConfigEntity.
 */
package network.init;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import nl.norvovo.shared.data.infi.init.model.AppConfigEntity;

public interface AppConfigApi {
   @GET("appconfig")
   Object getAppConfig(
           @Header("Norvovo-AppName") String appName,
           @Header("Norvovo-AppVersion") String appVersion,
           @Query("os") String os,
           @Query("appversion") int appVersionCode,
           @Query("devicename") String deviceName,
           kotlin.coroutines.Continuation<? super Response<AppConfigEntity>> continuation);
}
