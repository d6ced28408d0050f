/*
 * Holds what one video entry needs for display: identifiers, image and logo references, text
 * lines, optional tags, a progress value with its badge color, and an optional screen route.
 */
package app.model

import app.content.ContentType
import app.broadcast.TagDisplay
import app.ui.icon.ContentCardBadge
import app.screen.ScreenRoute

data class VideoModel(
    val id: String,
    val categoryType: ContentType,
    val seriesId: String,
    val image: String,
    val logo: String,
    val logoSignature: String?,
    val title: String,
    val subtitle: String,
    val showInfoSubtitle: Boolean,
    val extra: String,
    val extraContentDescription: String,
    val tag: TagDisplay?,
    val availabilityTag: TagDisplay?,
    val isMovie: Boolean,
    val progress: Int,
    val progressBarColor: ContentCardBadge,
    val contentSection: ScreenRoute?,
)
