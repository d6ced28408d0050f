/*
 * Holds a play-next item's content ID, title, episode numbering text, image, playback mode and
 * content kind.
 */
package playnext

import app.content.ImageUrl
import app.player5.ContentKind
import app.player5.PlaybackMode

data class PlayNextVod(
  val contentId: String,
  val title: String,
  val formattedEpisodeNumbering: String,
  val image: ImageUrl,
  val streamContext: PlaybackMode,
  val detailUiConfig: ContentKind
)
