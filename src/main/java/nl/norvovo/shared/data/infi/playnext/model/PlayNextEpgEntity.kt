/*
 * Carries one EPG play-next item; every field may be null, and start time is in seconds.
 */
package nl.norvovo.shared.data.infi.playnext.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity

data class PlayNextEpgEntity(
  val contentId: String?,
  val locationId: String?,
  val title: String?,
  val image: ImageUrlEntity?,
  val startTimeInSeconds: Long?,
  val videoType: String?
)
