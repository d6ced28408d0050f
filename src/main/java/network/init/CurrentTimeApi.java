package network.init;

import Ci.K_2;

import Fi.f_2;
import Fi.i_2;

/**
 * Sends no Authorization value. The result is a K_2 of Double rather than of an entity.
 */
public interface CurrentTimeApi {
   @f_2("currenttime")
   Object getCurrentTime(
           @i_2("Norvovo-AppName") String appName,
           @i_2("Norvovo-AppVersion") String appVersion,
           @i_2("Norvovo-BrandName") String brandName,
           @i_2("Norvovo-ModelName") String modelName,
           @i_2("Norvovo-PlatformVersion") String platformVersion,
           @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities,
           E8.d_2<? super K_2<Double>> continuation);
}
