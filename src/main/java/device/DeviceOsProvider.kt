package device

import android.content.Context
import android.content.pm.PackageManager

/** Tells the platform from the device's system features: Fire TV, other Android TV, or a phone/tablet. */
class DeviceOsProvider(private val context: Context) {

    fun operatingSystem(): OperatingSystem {
        val packageManager = context.packageManager
        return when {
            packageManager.hasSystemFeature(FIRE_TV_FEATURE) -> OperatingSystem.FIRE_TV
            packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> OperatingSystem.ANDROID_TV
            else -> OperatingSystem.ANDROID
        }
    }

    private companion object {
        const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"
    }
}
