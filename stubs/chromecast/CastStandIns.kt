// Stand-in for the cast library's view of the network: cast counts as available while a cast device is
// present, which here is the stand-in cast device (StandInCastDevice) that the system property norvovo.cast names.
package chromecast

object CastAvailability {
    fun isAvailable(): Boolean = StandInCastDevice.name != null
}
