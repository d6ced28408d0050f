/*
 * Builds the ApiAppInfo that describes this app and device. It combines the display name for the
 * current OS, the app's version name and values read from android.os.Build.
 */
package app.device.info

import android.os.Build
import app.content.ApiAppInfo
import app.flavor.OsNameMapper
import app.mapping.DeviceCapabilitiesMapper
import app.os.DeviceOsProvider
import app.provider.DeviceInfoSource
import app.version.AppVersion

class DeviceInfoProvider(
    private val osProvider: DeviceOsProvider,
    private val appNameMapper: OsNameMapper,
    private val appBuildConfig: AppVersion,
    private val deviceCapabilitiesMapper: DeviceCapabilitiesMapper,
) : DeviceInfoSource {

    /**
     * The manufacturer falls back to Build.BRAND when Build.MANUFACTURER is null or equals
     * "unknown". Capabilities mapped from the SDK level are joined with commas, so a list of "x"
     * and "y" gives "x,y".
     */
    override fun getDeviceInfo(): ApiAppInfo {
        return ApiAppInfo(
            appName = appNameMapper.toDisplayName(osProvider.getOs()),
            appVersion = appBuildConfig.getVersionName(),
            manufacturer = Build.MANUFACTURER?.takeUnless { it == "unknown" } ?: Build.BRAND,
            deviceModel = Build.MODEL,
            androidVersion = Build.VERSION.RELEASE,
            deviceCapabilities = deviceCapabilitiesMapper.map(Build.VERSION.SDK_INT)
                .joinToString(separator = ","),
        )
    }
}
