/*
 * Maps each operating system value to a fixed player name string.
 */
package player

import device.OperatingSystem

public class ExoPlayerNameMapper {
    public fun toPlayerName(model: OperatingSystem): String {
        // There is no else branch, so adding a new OperatingSystem value breaks compilation until
        // it gets a name here.
        return when (model) {
            OperatingSystem.ANDROID -> "NORVOVOAndroidExoPlayer"
            OperatingSystem.ANDROID_TV -> "NORVOVOAndroidTVExoPlayer"
            OperatingSystem.FIRE_TV -> "NORVOVOFireTVExoPlayer"
        }
    }
}
