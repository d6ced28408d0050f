/*
 * Carries the display side of playback; subtitle is the only nullable field, and the date arrives
 * preformatted.
 */
package app.player5

import content2.ContentDetail
import nl.norvovo.shared.domain.player.model.DetailUi

data class PlayerContent(
    val detailUi: DetailUi,
    val title: String,
    val subtitle: String?,
    val formattedDateTime: String,
    val contentDetail: ContentDetail,
    val localCustomDimensions: List<Any>
)
