/*
 * Helpers that add external subtitle formats to the track groups of a period and locate the
 * PayloadSelector for a period uid inside a source's window.
 */
package com.bitmovin.player.core.source

import android.util.Pair
import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray

internal object MediaSourceUtils {

    fun withSubtitleTracks(trackGroups: TrackGroupArray, subtitleFormats: List<Format>): TrackGroupArray {
        return appendSubtitleFormats(trackGroups, subtitleFormats)
    }

    private fun findPeriodInfo(
        timeline: Timeline,
        periodUid: Any,
        window: Timeline.Window,
    ): PayloadSelector? {
        val firstPeriod = window.firstPeriodIndex
        val lastPeriod = window.lastPeriodIndex

        // If the window spans a single period, that period's uid is used without comparing it to
        // periodUid.
        if (firstPeriod == lastPeriod) {
            val periodPayload: Any = timeline.getUidOfPeriod(firstPeriod)
            return PayloadSelector.create(periodPayload, periodUid)
        }

        // If the window spans several periods, only a period uid that is an android.util.Pair with
        // periodUid as its second element matches; otherwise the result is null.
        for (id in firstPeriod..lastPeriod) {
            val periodPayload: Any = timeline.getUidOfPeriod(id)
            if (periodPayload is Pair<*, *> && periodPayload.second == periodUid) {

                return PayloadSelector.create(periodPayload, periodUid)
            }
        }

        return null
    }

    fun getPeriodInfo(
        timeline: Timeline,
        periodUid: Any,
        window: Timeline.Window,
    ): PayloadSelector? {
        return findPeriodInfo(timeline, periodUid, window)
    }

    // Adds all subtitle formats as one extra track group; without subtitles the input is returned as is
    @Suppress("SpreadOperator")
    private fun appendSubtitleFormats(
        trackGroups: TrackGroupArray,
        subtitleFormats: List<Format>,
    ): TrackGroupArray {
        return if (subtitleFormats.isNotEmpty()) {
            // For example, 2 existing groups and 3 subtitle formats give 3 groups, and the last
            // one holds all 3 formats.
            val mergedTrackGroups = (
                List(trackGroups.length) {
                    trackGroups.get(it)
                } + TrackGroup(*subtitleFormats.toTypedArray())
                )
                .toTypedArray()
            TrackGroupArray(*mergedTrackGroups)
        } else {
            trackGroups
        }
    }
}
