/*
 * Chooses a thumbnail for a requested time and resolution from a DASH manifest's image adaptation
 * set. It checks the period index and finds the image representations. It then rejects times
 * outside the period and picks the representation whose tile size is nearest the requested one.
 * Finally it maps the time to a segment whose position, duration and resolved URL go to the
 * ThumbnailProvider. Problems come back as Failure messages, never as exceptions from these
 * checks.
 */
package com.bitmovin.player.core.thumbnail

import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Representation

import com.bitmovin.player.core.e1.ThumbnailProvider
import com.bitmovin.player.core.e1.ThumbnailRepresentation
import com.bitmovin.player.core.e1.ThumbnailSegmentInfo
import com.bitmovin.player.core.media.Resolution
import com.bitmovin.player.core.util.manhattanDistance
import com.bitmovin.player.core.util.microsToSeconds
import com.bitmovin.player.core.util.millisToSeconds
import com.bitmovin.player.core.util.secondsToMicros

import mimetype.MimeTypeUtil

internal class DashThumbnailExtractor(private val thumbnailFactory: ThumbnailProvider) {

    fun extractThumbnail(
        requestedTime: Double,
        requestedResolution: Resolution,
        manifest: DashManifest,
        periodIndex: Int,
        selectBaseUrl: (List<*>) -> String
    ): ThumbnailResult {

        if (periodIndex < 0 || periodIndex >= manifest.e()) {
            return ThumbnailResult.Failure(
                message = "Unable to retrieve DASH image adaptation thumbnail: Invalid period index."
            )
        }

        val period = manifest.getPeriod(periodIndex)
        // Converted from milliseconds to seconds below, as part of periodStart.
        val periodOffset = period.b

        // No image adaptation set counts as success with a null thumbnail, so callers can tell "no
        // thumbnails" from an error.
        val imageAdaptationSet = period.adaptationSets.find { it.b == C.TRACK_TYPE_IMAGE }
            ?: return ThumbnailResult.Success(null)

        // Only multi-segment representations with an image MIME type qualify, since the segment
        // lookups below need a segment index.
        val imageRepresentations = imageAdaptationSet.representations
            .filterIsInstance<Representation.MultiSegmentRepresentation>()
            .filter { MimeTypeUtil.isImageType(it.format.r) }

        val periodDuration = manifest.g(periodIndex)
        // Treats TIME_UNSET as 0; otherwise the millisecond value is converted to seconds and
        // added to the period offset.
        val availabilityStartTime = manifest.a.takeIf { it != C.TIME_UNSET }?.let { it.millisToSeconds() } ?: 0.0
        val periodStart = periodOffset.millisToSeconds() + availabilityStartTime

        // periodDuration is in microseconds, and TIME_UNSET makes the period open-ended.
        if (!isWithinPeriod(requestedTime, periodStart, periodDuration)) {
            return ThumbnailResult.Failure(
                message = "Unable to retrieve DASH image adaptation thumbnail" +
                    ": Requested time $requestedTime is not within a period."
            )
        }

        // Each representation's tile size is format.x and format.y divided by its tile grid. For
        // example, 1600 and 900 with a 5x5 grid gives 320x180. The closest by Manhattan distance
        // wins, with ties going to the first. An empty list yields a Failure.
        val (tileResolution, matchingRepresentation) = imageRepresentations
            .map { representation ->
                val (tileXCount, tileYCount) = representation.tileGrid
                val resolution = Resolution(
                    width = representation.format.x / tileXCount,
                    height = representation.format.y / tileYCount
                )
                (resolution to representation)
            }.minByOrNull { (res, _) -> res.manhattanDistance(requestedResolution) }
            ?: return ThumbnailResult.Failure(
                message = "Unable to retrieve DASH image adaptation thumbnail" +
                    ": No valid representation in image adaptation."
            )

        // Offset into the period in microseconds: a request at 130 s with periodStart 100 s passes
        // 30,000,000.
        val segmentIndex = matchingRepresentation.getSegmentNum(
            requestedTime.secondsToMicros() - periodStart.secondsToMicros(),
            periodDuration
        )

        val thumbnailDuration = matchingRepresentation.getDurationUs(segmentIndex, periodDuration).microsToSeconds()
        // The segment time is relative to the period, so periodStart is added to make it
        // comparable with requestedTime.
        val thumbnailPosition = periodStart + matchingRepresentation.getTimeUs(segmentIndex).microsToSeconds()

        // The segment URL is resolved against whichever base URL selectBaseUrl picks from the
        // representation's list.
        return ThumbnailResult.Success(
            thumbnail = thumbnailFactory.createThumbnail(
                time = requestedTime,
                representation = ThumbnailRepresentation(
                    resolution = tileResolution,
                    tilesHorizontalCount = matchingRepresentation.tileGrid.first,
                    tilesVerticalCount = matchingRepresentation.tileGrid.second
                ),
                segment = ThumbnailSegmentInfo(
                    position = thumbnailPosition,
                    duration = thumbnailDuration,
                    url = matchingRepresentation.getSegmentUrl(segmentIndex).resolveUriString(
                        selectBaseUrl(matchingRepresentation.baseUrls)
                    )
                )
            )
        )
    }
}
