package network.init;

import Ci.K_2;

import Fi.f_2;
import Fi.i_2;
import Fi.t_2;

import nl.norvovo.shared.data.infi.init.model.AppConfigEntity;

/**
 * Sends only the app name and version as strings. The version code goes separately, as an int.
 */
public interface AppConfigApi {
   @f_2("appconfig")
   Object getAppConfig(
           @i_2("Norvovo-AppName") String appName,
           @i_2("Norvovo-AppVersion") String appVersion,
           @t_2("os") String os,
           @t_2("appversion") int appVersionCode,
           @t_2("devicename") String deviceName,
           E8.d_2<? super K_2<AppConfigEntity>> continuation);
}
