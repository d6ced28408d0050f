package cast

/** The cast device a stream would go to and whether the viewer must confirm it or was denied. */
class CastDevice(val name: String?) {
    sealed class Status {
        object Confirm : Status()
        object Denied : Status()
        object Allowed : Status()
    }
}

/** A request to play the current stream on a cast device. */
data class CastRequest(val device: CastDevice, val status: CastDevice.Status)
