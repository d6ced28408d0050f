/*
 * Retrofit suspend endpoint that posts a PinEntity as the request body along with the same
 * authorization and device headers as the customer calls; since the payload is Unit, the caller
 * learns the outcome only from the Response status.
 */
package app.customer.api;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Response;

import nl.norvovo.shared.data.infi.customer.model.PinEntity;

public interface PinService {
    @POST("pin/validate")
    Object validatePin(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Body PinEntity pinEntity, Continuation<? super Response<Unit>> continuation);
}
