package app.epg3

import app.epg.model2.EpgLocation
import org.threeten.bp.ZonedDateTime as DateTime

class EpgLocationWindow(
  private val startTime: Long,
  val epgLocations: List<EpgLocation>
) {

  /**
   * startTime is in epoch seconds, and a window whose start equals now counts as started.
   */
  fun hasStarted(zonedDateTimeNow: DateTime): Boolean {
    return startTime <= zonedDateTimeNow.toEpochSecond()
  }
}
