/*
 * Gives each OperatingSystem value a display name without spaces.
 */
package app.flavor

import device.OperatingSystem

class OsNameMapper {
    fun toDisplayName(model: OperatingSystem): String {
        // This when has no else branch, so a new OperatingSystem value fails to compile until it
        // is mapped here.
        return when(model) {
            OperatingSystem.ANDROID -> "Android"
            OperatingSystem.ANDROID_TV -> "AndroidTv"
            OperatingSystem.FIRE_TV -> "FireTv"
        }
    }
}
