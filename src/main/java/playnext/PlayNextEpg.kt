/*
 * Holds the data for a play-next item tied to a channel and location, including its start time in
 * seconds, stream type and playback mode.
 */
package playnext

import app.content.ImageUrl
import app.player5.ContentKind
import app.player5.PlaybackMode
import app.player5.StreamType

data class PlayNextEpg(
  val contentId: String,
  val locationId: String,
  val channelId: String,
  val title: String,
  val image: ImageUrl,
  val startTimeInSeconds: Long,
  val streamType: StreamType,
  val streamContext: PlaybackMode,
  val detailUiConfig: ContentKind
)
