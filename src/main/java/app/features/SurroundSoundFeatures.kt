/*
 * Lists the audio feature tags supported on an operating system: plain Android gets none, and TV
 * platforms always get tvmode, plus dolby only while the surround sound flag resolves active.
 */
package app.features

import app.config2.OffPlainFlagLookup
import device.OperatingSystem

class SurroundSoundFeatures(private val getSurroundSoundFeatureFlag: OffPlainFlagLookup) {

	suspend fun getSupportedAudioFeatures(os: OperatingSystem): List<String> {
		return when (os) {
			OperatingSystem.ANDROID -> listOf()
			OperatingSystem.ANDROID_TV, OperatingSystem.FIRE_TV  -> {
				buildList {
					add("tvmode")

					if (getSurroundSoundFeatureFlag.resolve().isActive) {
						add("dolby")
					}
				}
			}
		}
	}

	companion object
}
