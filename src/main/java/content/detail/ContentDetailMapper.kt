/*
 * Turns a content detail response entity into the ContentDetail model, handing each field to an
 * injected mapper. The public entry point unwraps the response's content and passes it, together
 * with the response-level missing subscription feature, to a private builder. Id and type go
 * through unwrap, and the type must also be recognised, while most other values fall back to empty
 * strings, false or null. Failures in broadcast time, date ranges, series and season are logged
 * and become null rather than failing the result, and genres and broadcasters that fail to map are
 * dropped without logging.
 */
package content.detail

import app.config2.AppConfigUseCase
import app.content.CacheDuration
import app.flavor.ContentProviderIdMapper
import app.flavor.DateMapper
import logging.Logger
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import result.FlowResult
import result.catchMapperError
import result.getValueOrNull
import app.series.mapper.BroadcasterMapper
import app.series.mapper.NicamRatingMapper
import app.signature.UrlCacheSignature
import app.subscription.SubscriptionFeatureEntityMapper
import app.tags.TagTypeMapper
import app.timestamp.UtcDateTimeProvider
import content2.ContentDetail
import nl.norvovo.shared.data.infi.content.v2.model.ContentDetailEntity
import nl.norvovo.shared.data.infi.content.v2.model.ContentDetailResponseEntity

class ContentDetailMapper(
    private val subscriptionFeatureMapper: SubscriptionFeatureEntityMapper,
    private val zonedDateTimeMapper: DateMapper,
    private val contentTypeMapper: ContentTypeMapper,
    private val contentProviderIdMapper: ContentProviderIdMapper,
    private val dateMapper: RelativeDateMapper,
    private val timeMapper: TimeFormatter,
    private val dateRangeMapper: DateRangeMapper,
    private val genreMapper: GenreMapper,
    private val nicamRatingMapper: NicamRatingMapper,
    private val imageUrlMapper: ImageUrlMapper,
    private val tagTypeMapper: TagTypeMapper,
    private val broadcasterMapper: BroadcasterMapper,
    private val detailSeriesMapper: DetailSeriesMapper,
    private val detailSeasonMapper: DetailSeasonMapper,
    private val getLogoCacheSignature: UrlCacheSignature,
    private val getAppConfig: AppConfigUseCase,
    private val dateTimeProvider: UtcDateTimeProvider,
) {

    /**
     * The fetchAppConfig flag decides whether the app config's low-latency explanation is put in
     * front of the description.
     */
    suspend fun mapContentDetailResponse(
        entity: ContentDetailResponseEntity,
        fetchAppConfig: Boolean,
    ): FlowResult<ContentDetail> = catchMapperError {
        val content = entity.content.unwrap()
        mapContentDetailSuspend(
            entity = content,
            missingSubscriptionFeature = entity.missingSubscriptionFeature,
            fetchAppConfig = fetchAppConfig,
        )
    }

    private suspend fun mapContentDetailSuspend(
        entity: ContentDetailEntity,
        missingSubscriptionFeature: String?,
        fetchAppConfig: Boolean,
    ): FlowResult<ContentDetail> = catchMapperError {
        // Read once, so the coming-soon check compares both ranges against the same instant.
        val now = dateTimeProvider.getUtcNow()
        // Mapped once and reused for both the tags and the missingSubscriptionFeature field; stays
        // null when the response names no missing feature.
        val subscriptionFeature = missingSubscriptionFeature
            ?.let(subscriptionFeatureMapper::map)

        // A missing broadcastedAt, or one that fails to parse, gives null, which leaves
        // formattedDate and formattedTime empty.
        val broadcastTime = entity.broadcastedAt
            ?.let(zonedDateTimeMapper::parseDateTime)
            ?.valueOrLog("Failed to parse broadcastAt for content detail ${entity.id}")

        val dateRange = entity.broadcastedAt
            ?.let { dateRangeMapper.toDurationRange(it, entity.durationInSeconds) }
            ?.valueOrLog("Failed to map dateRange for content detail ${entity.id}")
        // Unlike dateRange, this is mapped even without broadcastedAt. A null result makes `null
        // == false` false, so content without an availability range is never coming soon; for
        // example, a broadcast starting tomorrow whose availability begins next week counts as
        // coming soon.
        val availabilityRange = dateRangeMapper
            .toAvailabilityRange(entity.availableFrom, entity.availableUntil)
            .valueOrLog("Failed to map availabilityRange for content detail ${entity.id}")
        // Coming soon: the broadcast has not started yet and the content is not available right now
        val isComingSoon = dateRange?.isBeforeStart(now) == true &&
            availabilityRange?.isNow(now) == false

        // Id and type are the values that must be present and recognised here; most other fields
        // are defaulted or left null when absent.
        success(
            ContentDetail(
                id = entity.id.unwrap(),
                type = contentTypeMapper.mapContentType(entity.type.unwrap()).unwrap(),
                contentProviderId = contentProviderIdMapper.mapContentProvider(entity.contentProvider),
                title = entity.title.orEmpty(),
                description = buildString {
                    // Example: with the explanation "Low latency" and the description "Match", the
                    // texts are joined by a blank line; with a null description, the result ends
                    // in that blank line.
                    if (fetchAppConfig) {
                        append(getAppConfig.fetch().lowLatencyExplanation)
                        append("\n\n")
                    }
                    append(entity.description.orEmpty())
                },
                availabilityRange = availabilityRange,
                formattedDate = broadcastTime?.let(dateMapper::formatLongDate).orEmpty(),
                formattedTime = broadcastTime?.let(timeMapper::format).orEmpty(),
                dateRange = dateRange,
                isLiveOnly = entity.isLiveOnly ?: false,
                genres = entity.genres.orEmpty()
                    .map(genreMapper::mapGenre)
                    .mapNotNull { it.getValueOrNull() },
                nicam = entity.nicam?.let { nicamRatingMapper.mapNicamRating(it) },
                logoUrl = entity.logoUrl.orEmpty(),
                image = imageUrlMapper.mapImageUrls(entity.image),
                logoSignature = getLogoCacheSignature.getSignature(CacheDuration.ONE_WEEK),
                tags = tagTypeMapper.mapTags(
                    tags = entity.tags,
                    missingSubscriptionFeature = subscriptionFeature,
                    isComingSoon = isComingSoon,
                ),
                broadcasters = entity.broadcasters.orEmpty()
                    .map(broadcasterMapper::mapBroadcaster)
                    .mapNotNull { it.getValueOrNull() },
                series = entity.series
                    ?.let(detailSeriesMapper::mapSeries)
                    ?.valueOrLog("Failed to map series for content detail ${entity.id}"),
                season = entity.season
                    ?.let(detailSeasonMapper::mapSeason)
                    ?.valueOrLog("Failed to map season for content detail ${entity.id}"),
                missingSubscriptionFeature = subscriptionFeature,
            ),
        )
    }

    /**
     * Turns a failed result into null after logging its throwable with the message, so optional
     * fields are left out instead of failing the whole detail; a success returns its value
     * unchanged.
     */
    private fun <T> FlowResult<T>.valueOrLog(message: String): T? {
        return when (this) {
            is FlowResult.Failure -> {
                Logger.error(throwable, message)
                null
            }
            is FlowResult.Success -> value
        }
    }
}
