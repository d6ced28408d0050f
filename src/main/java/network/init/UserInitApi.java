package network.init;

import Ci.K_2;

import Fi.f_2;
import Fi.i_2;

import nl.norvovo.shared.data.infi.init.model.UserInitEntity;

/**
 * Takes the same parameters as FeatureFlagsApi minus the id list. The result is a K_2 of
 * UserInitEntity.
 */
public interface UserInitApi {
   @f_2("user/init")
   Object getUserInit(
           @i_2("Authorization") String authorization,
           @i_2("Norvovo-AppName") String appName,
           @i_2("Norvovo-AppVersion") String appVersion,
           @i_2("Norvovo-BrandName") String brandName,
           @i_2("Norvovo-ModelName") String modelName,
           @i_2("Norvovo-PlatformVersion") String platformVersion,
           @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities,
           E8.d_2<? super K_2<UserInitEntity>> continuation);
}
