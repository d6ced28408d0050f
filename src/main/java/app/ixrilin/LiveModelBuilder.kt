/*
 * Builds one LiveModel for the live list from a channel's EPG locations. The first location is
 * taken as the programme on air and the second as the next one, and each is used only if it is an
 * EpgProgramme. Channel fields always fill the model, while programme fields stay null or empty
 * when nothing is on air.
 */
package app.ixrilin

import android.content.Context
import app.epg.model2.EpgItem.EpgProgramme
import app.epg.model2.EpgLocationsByChannel
import app.format2.TitleFormatter
import app.livelist.LiveModel
import result.Result
import app.settings.AppSettings

class LiveModelBuilder(
    private val context: Context,
    private val dateTimeProvider: AppSettings,
    private val nextTitleFormatter: TitleFormatter,
    private val progressPercentageMapper: ProgressPercentageMapper
) {

    suspend fun buildLiveModel(locations: EpgLocationsByChannel): Result<LiveModel> {
        // A null list, a list that is too short, or an entry that is not a programme gives null
        // here instead of failing.
        val current = locations.epgLocations?.firstOrNull() as? EpgProgramme
        val next = locations.epgLocations?.getOrNull(1) as? EpgProgramme
        val now = dateTimeProvider.saveSettings()
        return Result.success(
            LiveModel(
                id = current?.id,
                contentId = current?.contentId,
                channelId = locations.channel.id,
                isChannelLiveOnly = locations.channel.isLiveOnly,
                hasChannelLowLatency = locations.channel.hasLowLatency,
                itemId = context.resources.getIdentifier("live_${locations.channel.id}", "id", context.packageName),
                icon = locations.channel.logo.normalUrl,
                iconSignature = locations.channel.logo.signature,
                image = current?.info?.portraitUrl?.small,
                title = current?.title ?: locations.channel.title,
                dateRange = current?.dateRange,
                progress = current?.let { progressPercentageMapper.mapPercentage(it.dateRange) },
                next = nextTitleFormatter.formatTitle(next),
                isFinished = current?.dateRange?.isAfterEnd(now) ?: false,
                genres = current?.genres ?: emptyList()
            )
        )
    }

    companion object
}
