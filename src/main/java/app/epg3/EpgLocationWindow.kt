/*
 * Pairs EPG locations with an epoch-second start; hasStarted is true from that exact second on.
 */
package app.epg3

import org.threeten.bp.ZonedDateTime

class EpgLocationWindow<T>(
  private val startTime: Long,
  val epgLocations: T
) {

  fun hasStarted(zonedDateTimeNow: ZonedDateTime): Boolean {
    return startTime <= zonedDateTimeNow.toEpochSecond()
  }
}
