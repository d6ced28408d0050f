/** Stand-in for the app tracker SDK's small value types that its configs hold: the tracker's platform provider, a session marker and a time span. */
package util

/** The platform the tracker reports from; the configs only hold it. */
interface Provider

/** A point that opens or closes a user session; the configs only hold it. */
interface SessionMarker

/** A duration in the given unit. */
class TimeSpan(val duration: Long, val unit: java.util.concurrent.TimeUnit) {
    fun toMillis(): Long = unit.toMillis(duration)
}
