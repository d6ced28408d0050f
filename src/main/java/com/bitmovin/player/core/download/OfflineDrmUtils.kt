/*
 * Collects small helpers used while fetching offline DRM licenses. They read a pair of license
 * durations without null checks, index into a DASH manifest through a StreamKey, and search a
 * Smooth manifest or a prepared DownloadHelper for the first format that carries DRM init data.
 * The DownloadHelper search goes period by period, then track group by track group, then format by
 * format, in manifest order, so the earliest DRM format wins. The object also builds
 * OfflineLicenseUpdater instances with its own handlers attached as callbacks.
 */
package com.bitmovin.player.core.download

import android.util.Pair
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.common.StreamKey
import android.content.Context
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.offline.OfflineContent
import si.c_2
import si.e_2

internal object OfflineDrmUtils {
    private val logger: c_2 = e_2.k(OfflineLicenseUpdater::class.java)

    /**
     * Returns null when the pair itself is null, so callers can compare the result without a
     * separate null check.
     */
    fun getFirst(playbackAndRemaining: Pair<Long, Long>?): Long? {
        return playbackAndRemaining?.first
    }

    fun getSecond(playbackAndRemaining: Pair<Long, Long>?): Long? {
        return playbackAndRemaining?.second
    }

    /**
     * The StreamKey's periodIndex picks the period and groupIndex picks the adaptation set. An
     * index outside the manifest throws instead of returning a default.
     */
    fun getAdaptationSetType(manifest: DashManifest, streamKey: StreamKey): Int {
        val adaptationSetIndex = streamKey.groupIndex

        return manifest.getPeriod(streamKey.periodIndex).adaptationSets[adaptationSetIndex].type
    }

    /**
     * For example, a key with period 0, group 1 and stream 2 yields period 0, adaptation set 1,
     * representation 2.
     */
    fun getRepresentation(manifest: DashManifest, streamKey: StreamKey): Representation {
        val adaptationSetIndex = streamKey.groupIndex
        val representationIndex = streamKey.streamIndex

        return manifest.getPeriod(streamKey.periodIndex).adaptationSets[adaptationSetIndex].representations[representationIndex]
    }

    fun getLogger(): c_2 {
        return logger
    }

    /** Returns the first stream element format with DRM init data, as one format is enough for fetching the DRM license. */
    fun getFirstSmoothFormat(manifest: SsManifest): Format? {
        // Stream elements and their formats are scanned in manifest order, and the result is null
        // when no format has DRM init data.
        return manifest.streamElements.flatMap { it.formats.asIterable() }.firstOrNull { it.drmInitData != null }
    }

    /**
     * Returns the first track format with DRM init data across all periods, as one format is enough for fetching the DRM license.
     */
    fun getFirstFormat(downloadHelper: DownloadHelper): Format? {
        val allFormats = mutableListOf<Format>()
        // Periods are visited from index 0 upward, so a DRM format in an earlier period takes
        // precedence. If period 0 has none and period 1 has one, the period 1 format is returned.
        for (period in 0 until downloadHelper.periodCount) {
            val trackGroups = downloadHelper.getTrackGroups(period)

            val periodFormat = getFirstTrackGroupFormat(trackGroups)
            periodFormat?.let { allFormats.add(it) }
        }

        return allFormats.firstOrNull()
    }

    private fun getFirstTrackGroupFormat(trackGroupArray: TrackGroupArray): Format? {
        val allFormats = mutableListOf<Format>()

        // Each track group contributes at most its first DRM format, and the earliest such group
        // in the array wins.
        for (index in 0 until trackGroupArray.length) {
            val trackGroup = trackGroupArray[index]
            val trackFormat = getFirstTrackGroupTrackFormat(trackGroup)
            trackFormat?.let { allFormats.add(it) }
        }

        return allFormats.firstOrNull()
    }

    private fun getFirstTrackGroupTrackFormat(trackGroup: TrackGroup): Format? {
        // Stops at the first format whose drmInitData is set, and a group without one yields null.
        for (formatIndex in 0 until trackGroup.length) {
            if (trackGroup.getFormat(formatIndex).drmInitData != null) {
                return trackGroup.getFormat(formatIndex)
            }
        }

        return null
    }

    /**
     * Leaves removeEmptyLicense at its default of true, so the updater removes a stored license
     * once no DRM sessions remain.
     */
    fun createOfflineLicenseUpdater(
        offlineContent: OfflineContent,
        userAgent: String,
        streamKeys: List<StreamKey>,
        context: Context,
    ): OfflineLicenseUpdater {
        return OfflineLicenseUpdater(
            offlineContent,
            userAgent,
            streamKeys = streamKeys,
            sourceWarningCallback = { code, message -> onSourceWarning(code, message) },
            sourceInfoCallback = { message -> onLogMessage(message) },
            offlineWarningCallback = { code, message -> onOfflineWarning(code, message) },
            context = context,
        )
    }

    private fun onSourceWarning(code: SourceWarningCode, message: String) {
    }

    private fun onLogMessage(message: String) {
    }

    private fun onOfflineWarning(code: OfflineWarningCode, message: String) {
    }
}
