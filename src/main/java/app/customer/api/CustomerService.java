/*
 * Retrofit interface for customer endpoints written as Kotlin suspend functions: each method ends
 * with a Continuation and returns Object, so the coroutine machinery can suspend or hand back the
 * Response. Both calls send the same authorization header plus app, brand, model, platform and
 * capability headers.
 */
package app.customer.api;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Response;

import nl.norvovo.shared.data.infi.customer.model.CustomerEntity;

public interface CustomerService {
    @GET("customer")
    Object getCustomer(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, Continuation<? super Response<CustomerEntity>> continuation);

    /**
     * Sends no body; the Unit payload means success is judged only from the Response status.
     */
    @POST("customer/terms/accept")
    Object acceptTerms(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, Continuation<? super Response<Unit>> continuation);
}
