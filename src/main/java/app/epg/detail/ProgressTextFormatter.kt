/*
 * Builds DetailProgress values, each holding a whole percentage, a remaining-time label and its
 * accessibility text. The input is either a series play record or a seek position measured against
 * the content's scheduled duration. Both public methods share the percentage and remaining-text
 * helpers and pass the label through formatUnits to get the content description.
 */
package app.epg.detail

import android.content.Context
import app.overview.model.DetailProgress
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.res.StringIds2
import broadcast.SeriesPlay
import content2.ContentDetail
import duration.DurationFormatter
import format.UnitFormatter
import result.getOrNull

class ProgressTextFormatter(
    private val context: Context,
    private val shortTimeBySecondsMapper: DurationFormatter,
    private val contentDescriptionTimeMapper: UnitFormatter,
    private val getProfileType: GetCachedProfile
) {
    private fun formatRemainingText(
        durationSeconds: Int,
        progressSeconds: Int
    ): String {
        val remainingLabel = context.getString(StringIds2.remainingLabel)
        // Not clamped: progress beyond the duration yields a negative remaining value, which is
        // handed to formatDuration as is.
        val remainingSeconds = durationSeconds - progressSeconds
        val remainingTime = shortTimeBySecondsMapper.formatDuration(remainingSeconds)
        return "$remainingLabel $remainingTime"
    }

    private fun calculatePercentage(
        progressSeconds: Int,
        durationSeconds: Int
    ): Int {
        // toInt truncates toward zero; for example, 1799 of 3600 seconds gives 49.97 and returns
        // 49.
        val percentage = progressSeconds.toFloat() / durationSeconds.toFloat() * 100
        return percentage.toInt()
    }

    fun buildProgress(series: SeriesPlay?): DetailProgress? {
        if (series == null) return null

        // Do not show content progress for child_young profiles.
        val profileType = getProfileType.cachedProfile.getOrNull()
        if (profileType == ProfileType.CHILD_YOUNG) return null

        val percentage = calculatePercentage(
            progressSeconds = series.progressInSeconds,
            durationSeconds = series.durationInSeconds
        )
        val remainingText = formatRemainingText(
            durationSeconds = series.durationInSeconds,
            progressSeconds = series.progressInSeconds
        )
        val contentDescription = contentDescriptionTimeMapper.formatUnits(remainingText)

        return DetailProgress(
            percentage = percentage,
            text = remainingText,
            contentDescription = contentDescription
        )
    }

    /**
     * seek is treated as seconds already played. A zero seek, a missing dateRange or a zero
     * duration each return null, which also keeps calculatePercentage from dividing by zero.
     * Example: a 3600-second range and seek 900 give 25 percent and 2700 seconds remaining.
     */
    fun buildSeekProgress(contentDetail: ContentDetail?, seek: Int): DetailProgress? {
        if (contentDetail == null) return null
        if (seek == 0) return null

        val durationSeconds = contentDetail.dateRange?.durationSeconds ?: 0
        if (durationSeconds == 0) return null
        val percentage = calculatePercentage(
            progressSeconds = seek,
            durationSeconds = durationSeconds
        )
        val remainingText = formatRemainingText(
            durationSeconds = durationSeconds,
            progressSeconds = seek
        )
        val contentDescription = contentDescriptionTimeMapper.formatUnits(remainingText)

        return DetailProgress(
            percentage = percentage,
            text = remainingText,
            contentDescription = contentDescription
        )
    }
}
