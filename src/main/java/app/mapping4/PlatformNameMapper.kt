/*
 * Translates each OperatingSystem value into its lowercase platform string. The when has no else,
 * so a new enum value does not compile until it is mapped here.
 */
package app.mapping4

import device.OperatingSystem

class PlatformNameMapper {

    fun toPlatformName(os: OperatingSystem): String {
        return when (os) {
            OperatingSystem.ANDROID -> "android"
            OperatingSystem.ANDROID_TV -> "androidtv"
            OperatingSystem.FIRE_TV -> "firetv"
        }
    }
}
