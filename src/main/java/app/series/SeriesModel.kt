/*
 * Display data for one series card; the logo signature and the tag may be absent.
 */
package app.series

import app.broadcast.TagDisplay

data class SeriesModel(
    val id: String,
    val image: String,
    val logo: String,
    val logoSignature: String?,
    val title: String,
    val episodeCountText: String,
    val tag: TagDisplay?
)
