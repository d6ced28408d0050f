/*
 * Carries one VOD play-next item with a ready-formatted episode label; every field may be null.
 */
package nl.norvovo.shared.data.infi.playnext.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity

data class PlayNextVodEntity(
  val id: String?,
  val title: String?,
  val formattedEpisodeNumbering: String?,
  val image: ImageUrlEntity?
)
