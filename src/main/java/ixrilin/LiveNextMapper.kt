/*
 * Builds a zapper tile for one channel from its EPG list. The first entry supplies title, cover
 * and progress, and the second supplies the formatted next-up text. Entries that are not
 * programmes count as absent, which gives a null title, zero progress or empty next text.
 */
package ixrilin

import dateprovider.DateTimeProvider
import org.threeten.bp.ZonedDateTime
import app.epg.model2.EpgItem
import app.epg.model2.EpgLocationsByChannel
import app.format2.TitleFormatter
import zapper.model.ZapperItemModel

class LiveNextMapper(
    private val dateTimeProvider: DateTimeProvider,
    private val nextTitleFormatter: TitleFormatter
) {

    suspend fun buildTileModel(
        locations: EpgLocationsByChannel,
        playedChannelSid: String
    ): ZapperItemModel {
        val nextItemProgress =
            locations.epgLocations?.firstNextItem()
        val nextItemInfo =
            locations.epgLocations?.secondNextItem()

        val currentDate = dateTimeProvider.getClock()
        return ZapperItemModel(
            channelId = locations.channel.id,
            channelIcon = locations.channel.logo.darkUrl,
            channelIconSignature = locations.channel.logo.signature,
            currentTitle = nextItemProgress?.title,
            currentCoverUrl = nextItemProgress?.info?.landscapeUrl?.small,
            progress = nextItemProgress?.computeProgress(currentDate) ?: 0,
            nextInfo = nextItemInfo?.let(nextTitleFormatter::formatTitle).orEmpty(),
            isCurrentChannel = locations.channel.id == playedChannelSid
        )
    }

    private fun List<EpgItem>.firstNextItem(): EpgItem.EpgProgramme? =
        firstOrNull() as? EpgItem.EpgProgramme

    private fun List<EpgItem>.secondNextItem(): EpgItem.EpgProgramme? =
        getOrNull(1) as? EpgItem.EpgProgramme

    /**
     * The percent is kept only while the programme is airing at the given clock time. Otherwise
     * the result is 0.
     */
    private fun EpgItem.EpgProgramme.computeProgress(currentDate: ZonedDateTime): Int =
        dateRange.getProgressPercent(currentDate).takeIf { dateRange.isNow(currentDate) } ?: 0

}
