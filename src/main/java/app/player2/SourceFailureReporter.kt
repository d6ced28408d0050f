/*
 * Logs failed manifest and media downloads and forwards them to Conviva as non-fatal warning
 * deficiencies.
 */
package app.player2

import com.bitmovin.analytics.conviva.ConvivaAnalyticsIntegration
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import com.conviva.sdk.ConvivaSdkConstants.ErrorSeverity
import logging.Logger

class SourceFailureReporter {

    companion object {
        private val httpStatusRange = 200..299
        private val downloadTypesToReport = listOf(
            HttpRequestType.ManifestDash,
            HttpRequestType.MediaVideo,
            HttpRequestType.MediaAudio,
            HttpRequestType.MediaSubtitles,
        )
    }

    fun reportSourceFailure(
        convivaAnalytics: ConvivaAnalyticsIntegration,
        event: SourceEvent.DownloadFinished
    ) {
        // Skips any non-positive status and every 2xx; for example, 404 continues and 204 returns.
        if (event.httpStatus <= 0 || event.httpStatus in httpStatusRange) return
        // Other download types are ignored even when they fail.
        if (event.downloadType in downloadTypesToReport) {
            // For example, "MediaVideo 404" followed by the URL.
            val report = "${event.downloadType} ${event.httpStatus} ${event.url}"
            Logger.log("Source failure: $report")
            convivaAnalytics.reportPlaybackDeficiency(report, ErrorSeverity.WARNING, false)
        }
    }
}
