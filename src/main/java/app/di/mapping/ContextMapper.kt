/*
 * Gives each PlaybackMode a fixed label; the when is exhaustive, so a new mode needs a case.
 */
package app.di.mapping

import app.player5.PlaybackMode

class ContextMapper {

  fun map(context: PlaybackMode) = when (context) {
    PlaybackMode.ON_DEMAND -> "OnDemand"
    PlaybackMode.EPG -> "Epg"
    PlaybackMode.LIVE -> "Live"
  }


}
