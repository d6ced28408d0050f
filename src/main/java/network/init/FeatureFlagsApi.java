package network.init;

import Ci.K_2;

import Fi.f_2;
import Fi.i_2;
import Fi.t_2;

import java.util.List;

import nl.norvovo.shared.data.infi.init.model.FeatureFlagsResponseEntity;

/**
 * Unlike AppConfigApi and CurrentTimeApi, this call carries an Authorization value. The ids list
 * is sent under the single name "id".
 */
public interface FeatureFlagsApi {
   @f_2("features")
   Object getFeatureFlags(
           @i_2("Authorization") String authorization,
           @i_2("Norvovo-AppName") String appName,
           @i_2("Norvovo-AppVersion") String appVersion,
           @i_2("Norvovo-BrandName") String brandName,
           @i_2("Norvovo-ModelName") String modelName,
           @i_2("Norvovo-PlatformVersion") String platformVersion,
           @i_2("Norvovo-DeviceCapabilities") String deviceCapabilities,
           @t_2("id") List<String> ids,
           E8.d_2<? super K_2<FeatureFlagsResponseEntity>> continuation);
}
