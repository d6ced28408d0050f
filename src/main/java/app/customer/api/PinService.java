package app.customer.api;

import app.loading.CoroutineContinuation;

import core.Unit;

import http.Body;
import http.Header;
import http.Post;

import network.ApiPayload;

import nl.norvovo.shared.data.infi.customer.model.PinEntity;

/**
 * Suspending PIN call that sends the device and app headers.
 */
public interface PinService {
    /**
     * The PIN entity is the request body; success carries only Unit.
     */
    @Post("pin/validate")
    Object validatePin(@Header("Authorization") String authorization, @Header("Norvovo-AppName") String appName, @Header("Norvovo-AppVersion") String appVersion, @Header("Norvovo-BrandName") String brandName, @Header("Norvovo-ModelName") String modelName, @Header("Norvovo-PlatformVersion") String platformVersion, @Header("Norvovo-DeviceCapabilities") String deviceCapabilities, @Body PinEntity pinEntity, CoroutineContinuation<? super ApiPayload<Unit>> continuation);
}
