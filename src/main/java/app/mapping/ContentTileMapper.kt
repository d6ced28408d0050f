/*
 * Turns a ContentTileEntity into a display tile by dispatching on its type string to a series or a
 * video mapping. The video path parses broadcastAt, builds the broadcast and availability ranges
 * through DateRangeMapper, and formats the date, time and duration against a single "now".
 * Optional parts that fail are logged and left null or empty. Any PreviousMapperError raised while
 * mapping is caught in each method and returned as a failed Result.
 */
package app.mapping

import app.content.CacheDuration
import app.content.ContentTile
import app.content.LogoUrl
import app.content.MissingSubscriptionFeature
import app.content.SeriesTile
import app.content.VideoTile
import app.error.InvalidResponseBody
import app.flavor.DateMapper
import app.settings.AppSettings
import app.timestamp.TimestampProvider
import com.triple.broom.data.PreviousMapperError
import db.TagTypeMapper
import duration.DurationFormatter
import logging.Logger
import nl.norvovo.shared.data.infi.shared.model.ContentTileEntity
import result.Result
import result.ResultUnwrapper
import video.mapper.VideoCategoryTypeMapper

/**
 * Holds only the injected collaborators and keeps no mutable state between calls.
 */
class ContentTileMapper(
        private val videoCategoryTypeMapper: VideoCategoryTypeMapper,
        private val zonedDateTimeMapper: DateMapper,
        private val imageUrlMapper: ImageUrlEntityMapper,
        private val tagTypeMapper: TagTypeMapper,
        private val shortTimeBySecondsMapper: DurationFormatter,
        private val dateMapper: RelativeDateMapper,
        private val timeMapper: TimeFormatter,
        private val dateRangeMapper: DateRangeMapper,
        private val getLogoCacheSignature: TimestampProvider,
        private val dateTimeProvider: AppSettings
) {

    /**
     * Builds a SeriesTile in which only the id goes through ResultUnwrapper, while the title and
     * logo fall back to empty strings. The logo URL fills the first three LogoUrl slots with no
     * cache signature, unlike video tiles. The tag is the first mapped tag or null. A
     * PreviousMapperError raised here becomes a failed Result.
     */
    private fun mapSeries(entity: ContentTileEntity, splitIndex: MissingSubscriptionFeature?, splitTotal: Map<String, String>?): Result<SeriesTile> =
            try {
                Result.success(SeriesTile(
                        id = ResultUnwrapper.requireValue(entity.id),
                        title = entity.title ?: "",
                        image = imageUrlMapper.mapImageUrls(entity.image),
                        logo = entity.logoUrl
                                ?.let { LogoUrl(it, it, it, null) }
                                ?: LogoUrl("", "", "", null),
                        tag = tagTypeMapper.mapTags(entity.tags).firstOrNull(),
                        totalEpisodeCount = null,
                        missingSubscriptionFeature = splitIndex,
                        analytics = splitTotal.orEmpty()
                ))
            } catch (e: PreviousMapperError) {
                Result.failure(e.error)
            }

        private suspend fun mapVideoTile(entity: ContentTileEntity, splitIndex: MissingSubscriptionFeature?, splitTotal: Map<String, String>?): Result<VideoTile> = try {
            // The saveSettings() result serves as the single now for relative date formatting and
            // isNowPlaying, so every check in one call uses the same instant.
            val now = dateTimeProvider.saveSettings()

            // A missing or unparsable broadcastAt does not fail the tile: the failure is logged
            // and formattedDate and formattedTime end up as empty strings.
            val broadcastAt = entity.broadcastAt
                    ?.let { broadcastAtString -> zonedDateTimeMapper.parseDateTime(broadcastAtString) }
                    ?.let { result ->
                        when (result) {
                            is Result.Failure -> {
                                Logger.log(result.error, "Failed to parse broadcastAt for VideoTile ${entity.id}")
                                null
                            }
                            is Result.Success -> result.value
                        }
                    }

            // This range needs broadcastAt, and a null durationInSeconds gives a zero-length range
            // inside toDurationRange. A failure is logged and leaves dateRange null.
            val dateRange = entity.broadcastAt
                    ?.let { broadcastAt -> dateRangeMapper.toDurationRange(broadcastAt, entity.durationInSeconds) }
                    ?.let { result ->
                        when (result) {
                            is Result.Failure -> {
                                Logger.log(result.error, "Failed to map dateRange for VideoTile ${entity.id}")
                                null
                            }
                            is Result.Success -> result.value
                        }
                    }

            // When both bounds are null, toAvailabilityRange falls back to its open-ended
            // defaults, so this local value can be non-null even without bounds. It is used only
            // for isNowPlaying.
            val availabilityRange = dateRangeMapper.toAvailabilityRange(entity.availableFrom, entity.availableUntil)
                    .let { result ->
                        when (result) {
                            is Result.Failure -> {
                                Logger.log(result.error, "Failed to map availabilityRange for VideoTile ${entity.id}")
                                null
                            }
                            is Result.Success -> result.value
                        }
                    }
            val isNowPlaying = dateRange != null && dateRange.isBeforeStart(now) &&
                    availabilityRange != null && !availabilityRange.isNow(now)

            // id and type pass through ResultUnwrapper, and a PreviousMapperError from either ends
            // in the catch below. The other fields fall back to an empty string or null.
            Result.success(VideoTile(
                    id = ResultUnwrapper.requireValue(entity.id),
                    type = ResultUnwrapper.requireValue(videoCategoryTypeMapper.mapCategoryType(entity.assetType)),
                    title = entity.title ?: "",
                    subtitle = entity.subtitle ?: "",
                    description = null,
                    formattedEpisodeNumbering = null,
                    formattedDate = broadcastAt?.let { dateMapper.formatRelative(it, now) }.orEmpty(),
                    formattedTime = broadcastAt?.let { timeMapper.format(it) }.orEmpty(),
                    formattedDuration = entity.durationInSeconds?.let { shortTimeBySecondsMapper.formatDuration(it) }.orEmpty(),
                    dateRange = dateRange,
                    availabilityRange = if (entity.availableFrom == null && entity.availableUntil == null) {
                        null
                    } else {
                        dateRangeMapper.toAvailabilityRange(entity.availableFrom, entity.availableUntil)
                                .let { result ->
                                    when (result) {
                                        is Result.Failure -> {
                                            Logger.log(result.error, "Failed to map availabilityRange for VideoTile ${entity.id}")
                                            null
                                        }
                                        is Result.Success -> result.value
                                    }
                                }
                    },
                    image = entity.image?.landscapeUrl.orEmpty(),
                    logo = entity.logoUrl
                            ?.let { LogoUrl(it, it, it, getLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)) }
                            ?: LogoUrl("", "", "", getLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)),
                    tags = tagTypeMapper.mapTags(entity.tags, splitIndex, isNowPlaying),
                    seriesId = entity.seriesId,
                    seasonId = entity.seasonId,
                    missingSubscriptionFeature = splitIndex,
                    analytics = splitTotal.orEmpty()
            ))
        } catch (e: PreviousMapperError) {
            Result.failure(e.error)
        }

    /**
     * Dispatches on the required type string. "Series" goes to mapSeries, and both "Movie" and
     * "Episode" go to mapVideoTile. Any other value, such as "Clip", fails with
     * InvalidResponseBody. The catch covers a PreviousMapperError raised while requiring the type.
     */
    suspend fun map(entity: ContentTileEntity, splitIndex: MissingSubscriptionFeature?, splitTotal: Map<String, String>?): Result<ContentTile> = try {
        when (ResultUnwrapper.requireValue(entity.type)) {
            "Series" -> mapSeries(entity, splitIndex, splitTotal)
            "Movie" -> mapVideoTile(entity, splitIndex, splitTotal)
            "Episode" -> mapVideoTile(entity, splitIndex, splitTotal)
            else -> Result.failure(InvalidResponseBody("unknown type ${entity.type}"))
        }
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }

}
