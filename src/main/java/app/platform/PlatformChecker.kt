/*
 * Tells whether an OperatingSystem is Fire TV.
 */
package app.platform

import device.OperatingSystem

class PlatformChecker {
    fun isFireTv(os: OperatingSystem): Boolean =
        when (os) {
            OperatingSystem.FIRE_TV -> true

            OperatingSystem.ANDROID -> false

            OperatingSystem.ANDROID_TV -> false
        }
}
