/*
 * Finds Timeline windows by the source ID tagged on their media items and maps a time in seconds
 * to a period inside a source's window. Window lookups scan windows in order and stop at the first
 * match. The require variant throws NoSuchElementException when nothing matches. The manifest
 * getters cast the matched window's manifest and yield null when the type differs.
 */
package com.bitmovin.player.core.exoplayer

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.source.MediaSource
import com.bitmovin.player.core.media.TimeUtils
import java.util.NoSuchElementException

/**
 * Allocates a fresh Window on each call, so callers never share the returned object.
 */
private fun Timeline.windowAt(i: Int): Timeline.Window {
    val window = Timeline.Window()
    getWindow(i, window)
    return window
}

/**
 * Returns null for an index outside 0 until windowCount, for example -1 or windowCount itself.
 */
internal fun Timeline.getWindowOrNull(i: Int): Timeline.Window? = takeIf { i in 0 until windowCount }?.windowAt(i)

private fun Timeline.findWindowBySourceId(sourceId: String): Pair<Int, Timeline.Window>? =
    Timeline.Window().let { window ->
        (0 until windowCount).firstNotNullOfOrNull { index ->
            getWindow(index, window)
            // Reading sourceId throws for any window scanned before the match whose media item
            // lacks a String tag.
            if (window.mediaItem.sourceId == sourceId) {
                Pair(index, window)
            } else {
                null
            }
        }
    }

internal fun Timeline.requireWindowBySourceId(sourceId: String): Timeline.Window =
    getWindowBySourceId(sourceId)
        ?: throw NoSuchElementException("No ExoPlayer window found for source with ID $sourceId")

internal fun Timeline.getWindowBySourceId(sourceId: String): Timeline.Window? =
    findWindowBySourceId(sourceId)?.second

internal fun Timeline.getWindowIndexBySourceId(sourceId: String): Int? =
    findWindowBySourceId(sourceId)?.first

internal fun Timeline.getDashManifestBySourceId(sourceId: String): DashManifest? =
    getWindowBySourceId(sourceId)?.manifest as? DashManifest

/**
 * Unlike the DASH getter, this throws when no window has the source ID; null here only means the
 * manifest is not HLS.
 */
internal fun Timeline.getHlsManifestBySourceId(sourceId: String): HlsManifest? =
    requireWindowBySourceId(sourceId).manifest as? HlsManifest

@OptIn(UnstableApi::class)
internal fun Timeline.getSourceIdForMediaPeriod(
    mediaPeriodId: MediaSource.MediaPeriodId,
): String? = getWindowOrNull(getPeriodByUid(mediaPeriodId.periodUid, Timeline.Period()).windowIndex)
    ?.mediaItem
    ?.sourceId

internal fun Timeline.getPeriodIndexAtTime(timeSec: Double, sourceId: String): Int? {
    val sourceWindow = requireWindowBySourceId(sourceId)
    // No period index is reported for a placeholder window.
    if (sourceWindow.isPlaceholder) return null

    val defaultPositionUs = sourceWindow.defaultPositionUs.takeIf { it != C.TIME_UNSET } ?: 0L
    val timePeriod = Timeline.Period()

    // Shifted back by the default position, or by 0 when it is unset. Example: 5.0 s with a default
    // position of 2,000,000 gives 3,000,000 µs.
    val timeInSec = TimeUtils.secToUs(timeSec) - defaultPositionUs

    // the returned index counts from the window's first period
    var i = 0
    for (periodIndex in sourceWindow.firstPeriodIndex..sourceWindow.lastPeriodIndex) {
        val period = getPeriod(periodIndex, timePeriod)

        when {
            period.isTimeInPeriod(timeInSec) -> return i
        }
        i++
    }

    return null
}

/**
 * A period matches when the time lies between its start and its end, both inclusive, or when its
 * duration is unset. At a shared boundary the earlier period wins, because the caller returns on
 * the first match.
 */
private fun Timeline.Period.isTimeInPeriod(timeUs: Long): Boolean =
    positionInWindowUs <= timeUs && (durationUs == C.TIME_UNSET || positionInWindowUs + durationUs >= timeUs)
