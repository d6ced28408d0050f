/*
 * Returns a maximum resolution: 1080 when highQuality is true, otherwise 720.
 */
package app.di.mapping

class ResolutionPolicy {

  fun maxResolution(highQuality: Boolean): Int =
    if (highQuality) HIGH_RESOLUTION else LOW_RESOLUTION

  companion object {
    private const val HIGH_RESOLUTION = 1080
    private const val LOW_RESOLUTION = 720
  }
}
