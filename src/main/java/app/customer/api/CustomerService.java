package app.customer.api;

import app.loading.CoroutineContinuation;

import core.Unit;

import http.Get;
import http.Header;
import http.Post;

import network.ApiPayload;

import nl.norvovo.shared.data.infi.customer.model.CustomerEntity;

/**
 * Suspending customer calls; each sends the same seven device and app headers.
 */
public interface CustomerService {
    /**
     * Returns the customer wrapped in an ApiPayload through the continuation.
     */
    @Get("customer")
    Object getCustomer(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, CoroutineContinuation<? super ApiPayload<CustomerEntity>> continuation);

    /**
     * Posts without a body; the payload carries Unit, not data.
     */
    @Post("customer/terms/accept")
    Object acceptTerms(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, CoroutineContinuation<? super ApiPayload<Unit>> continuation);
}
