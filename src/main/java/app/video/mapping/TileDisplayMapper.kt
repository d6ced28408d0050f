/*
 * Turns a series tile into a display model for the series list, formatting its episode count as a
 * plural string, picking one image URL by shape, and resolving its logo and optional tag through
 * the injected helpers.
 */
package app.video.mapping

import android.content.Context
import app.broadcast.VideoLength
import app.content.ChannelType
import app.content.ImageUrl
import app.content.SeriesTile
import app.format.LogoResolver
import app.format.TagFactory
import app.res.BoolIds
import app.series.SeriesModel

class TileDisplayMapper(
    private val context: Context,
    private val logoUrlMapper: LogoResolver,
    private val tagDisplayMapper: TagFactory
) {
    /**
     * Passes the amount twice: once so the resources pick the plural form, and once as the text
     * that fills the placeholder in that form.
     */
    private fun formatViewerCount(amount: Int): String {
        return context.resources.getQuantityString(
            BoolIds.viewerCount,
            amount,
            amount.toString()
        )
    }

    /**
     * When dls is true the landscape original is preferred, otherwise the portrait one; an empty
     * preferred URL falls back to the other orientation, so dls true with an empty landscape URL
     * returns the portrait URL.
     */
    private fun pickText(image: ImageUrl, dls: Boolean): String = when {
        dls -> image.landscapeUrl.original.takeIf { it.isNotEmpty() } ?: image.portraitUrl.original
        else -> image.portraitUrl.original.takeIf { it.isNotEmpty() } ?: image.landscapeUrl.original
    }

    fun mapTile(tile: SeriesTile, wideShape: Boolean = false): SeriesModel {
        // A null total episode count is shown as 0, and a missing tag gives a null tag rather than
        // a created one.
        return SeriesModel(
            id = tile.id,
            image = pickText(tile.image, wideShape),
            logo = logoUrlMapper.resolveLogoUrl(tile.logo),
            logoSignature = tile.logo.signature,
            title = tile.title,
            episodeCountText = formatViewerCount(tile.totalEpisodeCount ?: 0),
            tag = tile.tag?.let {
                tagDisplayMapper.createTag(
                    tag = it,
                    size = VideoLength.NORMAL
                )
            }
        )
    }
}
