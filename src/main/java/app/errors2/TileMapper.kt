/*
 * Builds analytics events for content tiles, error states, overview openings and player errors.
 * Every tile builder funnels its optional fields through buildTileItems, which turns each present
 * value into a typed parameter and appends the extras. The result is then wrapped in a tile event
 * whose kind is chosen from the content type and airing time. When a tile carries its own
 * analytics map, that map's "title" and "subtitle" override the tile's text and all its entries
 * travel on as key-value parameters. The error builders derive a name, message and screen
 * parameter from the exception's type.
 */
package app.errors2

import app.analytics2.AnalyticsDimension
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEvent.BaseTile
import app.analytics2.AnalyticsEvent.BaseTile.ItemTile
import app.analytics2.AnalyticsEvent.BaseTile.OverlayTile
import app.analytics2.AnalyticsEvent.BaseTile.SeriesItemTile
import app.analytics2.AnalyticsEvent.BaseTile.SubtitledTile
import app.analytics2.AnalyticsEvent.BaseTile.TitledTile
import app.analytics2.AnalyticsEvent.ErrorState
import app.analytics2.AnalyticsEvent.PlayerInteractionEvent
import app.analytics2.AnalyticsEvent.PlayerInteractionEvent.PlayerError
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import app.analytics2.ErrorFeature
import app.analytics2.OverviewType
import app.screen.ScreenRoute
import app.content.ContentType
import app.content.SeriesTile
import app.content.VideoTile
import app.epg.model2.EpgItem.EpgProgramme
import app.epg.model2.TimeRelation
import app.error.AnalyticsError
import app.error.DetailedError
import app.error.ErrorDetails
import app.error.StatusCodeError
import org.threeten.bp.ZonedDateTime

/**
 * errorDetailsDimensionMapper is used only for StatusCodeError in createErrorState and for
 * DetailedError in createErrorStateForException.
 */
class TileMapper(
    private val contentSectionMapper: ContentSectionMapper,
    private val errorDetailsDimensionMapper: ErrorMapper,
) {

    /**
     * The output order is fixed: typed attributes in parameter order with absent ones skipped,
     * then the extras unchanged. For example, number=3, title="A" and one extra give
     * [NumberAttribute(3), TitleAttribute("A"), extra].
     */
    private fun buildTileItems(
        number: Int? = null,
        title: String? = null,
        subtitle: String? = null,
        contentId: String? = null,
        id: String? = null,
        seriesId: String? = null,
        description: String? = null,
        genres: List<String>? = null,
        destination: ScreenType? = null,
        screenRoute: ScreenRoute? = null,
        extras: List<AnalyticsEventParams>? = null
    ): Array<AnalyticsEventParams> {
        // An empty genres list is treated like a missing one, so no GenresAttribute is added. The
        // destination's route becomes an ErrorParam, and the screen route's route becomes a
        // ContentSectionDimension.
        val items = listOfNotNull(
            number?.let { AnalyticsEventParams.NumberAttribute(it) },
            title?.let { AnalyticsEventParams.TitleAttribute(it) },
            subtitle?.let { AnalyticsEventParams.SubtitleAttribute(it) },
            contentId?.let { AnalyticsEventParams.ContentIdAttribute(it) },
            id?.let { AnalyticsEventParams.IdAttribute(it) },
            seriesId?.let { AnalyticsEventParams.SeriesIdAttribute(it) },
            description?.let { AnalyticsEventParams.DescriptionAttribute(it) },
            genres?.takeIf { g -> g.isNotEmpty() }?.let { AnalyticsEventParams.GenresAttribute(it) },
            destination?.route?.let { AnalyticsEventParams.ErrorParam(it) },
            screenRoute?.route?.let { s -> AnalyticsEventParams.ContentSectionDimension(s) }
        ) + (extras ?: emptyList())
        // It is returned as an array so callers can spread it into the vararg tile constructors.
        return items.toTypedArray()
    }

    /**
     * The title is used twice: once as the tile's required title, falling back to "" when null,
     * and once as a TitleAttribute, only when it is non-null. This factory takes no description
     * parameter.
     */
    fun createTitledTile(
        number: Int? = null,
        title: String? = null,
        subtitle: String? = null,
        contentId: String? = null,
        id: String? = null,
        seriesId: String? = null,
        genres: List<String>? = null,
        destination: ScreenType? = null,
        screenRoute: ScreenRoute? = null,
        extras: List<AnalyticsEventParams>? = null
    ): BaseTile = TitledTile(
        title = title ?: "",
        *buildTileItems(
            number = number,
            title = title,
            subtitle = subtitle,
            contentId = contentId,
            id = id,
            seriesId = seriesId,
            genres = genres,
            destination = destination,
            screenRoute = screenRoute,
            extras = extras
        )
    )

    /**
     * An overlay tile also requires a subtitle, which gets the same fallback as the title. Both
     * values are still added as attributes only when present.
     */
    fun createOverlayTile(
        number: Int? = null,
        title: String? = null,
        subtitle: String? = null,
        contentId: String? = null,
        id: String? = null,
        seriesId: String? = null,
        genres: List<String>? = null,
        destination: ScreenType? = null,
        screenRoute: ScreenRoute? = null,
        extras: List<AnalyticsEventParams>? = null
    ): BaseTile = OverlayTile(
        title = title ?: "",
        subtitle = subtitle ?: "",
        *buildTileItems(
            number = number,
            title = title,
            subtitle = subtitle,
            contentId = contentId,
            id = id,
            seriesId = seriesId,
            genres = genres,
            destination = destination,
            screenRoute = screenRoute,
            extras = extras
        )
    )

    /**
     * Of the four factories, only this one forwards a description into the attributes.
     */
    fun createItemTile(
        number: Int? = null,
        title: String? = null,
        subtitle: String? = null,
        contentId: String? = null,
        id: String? = null,
        seriesId: String? = null,
        description: String? = null,
        genres: List<String>? = null,
        destination: ScreenType? = null,
        screenRoute: ScreenRoute? = null,
        extras: List<AnalyticsEventParams>? = null
    ): BaseTile = ItemTile(
        title = title ?: "",
        *buildTileItems(
            number = number,
            title = title,
            subtitle = subtitle,
            contentId = contentId,
            id = id,
            seriesId = seriesId,
            description = description,
            genres = genres,
            destination = destination,
            screenRoute = screenRoute,
            extras = extras
        )
    )

    /**
     * Its parameters match createOverlayTile, but it produces a SubtitledTile.
     */
    fun createSubtitledTile(
        number: Int? = null,
        title: String? = null,
        subtitle: String? = null,
        contentId: String? = null,
        id: String? = null,
        seriesId: String? = null,
        genres: List<String>? = null,
        destination: ScreenType? = null,
        screenRoute: ScreenRoute? = null,
        extras: List<AnalyticsEventParams>? = null
    ): BaseTile = SubtitledTile(
        title = title ?: "",
        subtitle = subtitle ?: "",
        *buildTileItems(
            number = number,
            title = title,
            subtitle = subtitle,
            contentId = contentId,
            id = id,
            seriesId = seriesId,
            genres = genres,
            destination = destination,
            screenRoute = screenRoute,
            extras = extras
        )
    )

    /**
     * Unlike the other builders, number is required here, so every series tile carries a
     * NumberAttribute. The return type is the wider AnalyticsEvent.
     */
    fun buildSeriesTile(
        number: Int,
        seriesTile: SeriesTile,
        screenType: ScreenType,
        screenRoute: ScreenRoute? = null,
        extras: List<AnalyticsEventParams>? = null
    ): AnalyticsEvent {
        // With no analytics map, the series id and title are added explicitly ahead of the built
        // items.
        return if (seriesTile.analytics.isEmpty()) {
            SeriesItemTile(
                seriesTile.title,
                AnalyticsEventParams.SeriesIdAttribute(seriesTile.id),
                AnalyticsEventParams.TitleAttribute(seriesTile.title),
                *buildTileItems(
                    number = number,
                    destination = screenType,
                    screenRoute = screenRoute,
                    extras = extras
                )
            )
        } else {
            // With an analytics map, the explicit id and title attributes are replaced by the
            // map's entries. The map's "title" names the tile, falling back to the series title.
            // The map's pairs come before the caller's extras.
            SeriesItemTile(
                seriesTile.analytics["title"] ?: seriesTile.title,
                *buildTileItems(
                    number = number,
                    destination = screenType,
                    screenRoute = screenRoute,
                    extras = seriesTile.analytics.mapToKeyValueItems() + (extras ?: emptyList())
                )
            )
        }
    }

    /**
     * The tile kind follows the airing state. A live EPG item gives a titled tile, and any other
     * EPG item gives a subtitled tile. VOD content, or content that has not started yet, gives an
     * overlay tile. Anything else gives null.
     */
    fun buildVideoTile(
        number: Int? = null,
        videoTile: VideoTile,
        now: ZonedDateTime,
        destination: ScreenType? = null,
        screenRoute: ScreenRoute? = null,
        extras: List<AnalyticsEventParams>? = null
    ): BaseTile? {
        // A missing date range leaves timeRelation null. An EPG video without dates therefore
        // becomes a subtitled tile, and a non-EPG, non-VOD video without dates returns null.
        val timeRelation = videoTile.dateRange?.getStateAt(now)
        val analytics = videoTile.analytics

        // The EPG checks come first, so BEFORE_START only decides the outcome for content types
        // other than EPG and VOD.
        return if (videoTile.type == ContentType.EPG && timeRelation == TimeRelation.NOW) {
            if (analytics.isEmpty()) {
                createTitledTile(
                    number = number,
                    title = videoTile.title,
                    subtitle = videoTile.subtitle,
                    contentId = videoTile.id,
                    destination = destination,
                    screenRoute = screenRoute,
                    extras = extras
                )
            } else {
                // When analytics exist, contentId is not passed, so no ContentIdAttribute is
                // built. The map's title and subtitle override the video's own, and all map
                // entries precede the extras. The subtitled and overlay branches below follow the
                // same pattern.
                createTitledTile(
                    number = number,
                    title = analytics["title"] ?: videoTile.title,
                    subtitle = analytics["subtitle"] ?: videoTile.subtitle,
                    destination = destination,
                    screenRoute = screenRoute,
                    extras = analytics.mapToKeyValueItems() + (extras ?: emptyList())
                )
            }

        } else if (videoTile.type == ContentType.EPG) {
            if (analytics.isEmpty()) {
                createSubtitledTile(
                    number = number,
                    title = videoTile.title,
                    subtitle = videoTile.subtitle,
                    contentId = videoTile.id,
                    destination = destination,
                    screenRoute = screenRoute,
                    extras = extras
                )
            } else {
                createSubtitledTile(
                    number = number,
                    title = analytics["title"] ?: videoTile.title,
                    subtitle = analytics["subtitle"] ?: videoTile.subtitle,
                    destination = destination,
                    screenRoute = screenRoute,
                    extras = analytics.mapToKeyValueItems() + (extras ?: emptyList())
                )
            }

        } else if (videoTile.type == ContentType.VOD || timeRelation == TimeRelation.BEFORE_START) {
            if (analytics.isEmpty()) {
                createOverlayTile(
                    number = number,
                    title = videoTile.title,
                    subtitle = videoTile.subtitle,
                    contentId = videoTile.id,
                    destination = destination,
                    screenRoute = screenRoute,
                    extras = extras
                )
            } else {
                createOverlayTile(
                    number = number,
                    title = analytics["title"] ?: videoTile.title,
                    subtitle = analytics["subtitle"] ?: videoTile.subtitle,
                    destination = destination,
                    screenRoute = screenRoute,
                    extras = analytics.mapToKeyValueItems() + (extras ?: emptyList())
                )
            }

        } else {
            null
        }
    }


    /**
     * Both keep the given screenType; a StatusCodeError adds the mapped error details. For any
     * other exception, a null message is reported as the text "null".
     */
    fun createErrorState(
        exception: Throwable,
        name: String,
        screenType: AnalyticsEventParams.ErrorParam
    ): ErrorState {
        // For a StatusCodeError, the message joins the code and cause. For example, code 404 with
        // a null cause gives "HTTP 404 null".
        return when (exception) {
            is StatusCodeError ->
                ErrorState(
                    name,
                    message = "HTTP ${exception.code} ${exception.cause}",

                    screenType, errorDetailsDimensionMapper.mapError(exception)
                )

            else ->
                ErrorState(
                    name,
                    message = exception.message.toString(),
                    screenType
                )
        }
    }

    /**
     * A DetailedError is reported under the login feature with its code and type, plus the mapped
     * error details. Any other exception goes through createErrorState under the placement
     * feature. Both cases point at the Login route.
     */
    fun createErrorStateForException(exception: Throwable): ErrorState {
        return when (exception) {
            is DetailedError -> ErrorState(
                name = ErrorFeature.LOGIN.featureName(),
                message = "${exception.code} - ${exception.type}",
                AnalyticsEventParams.ErrorParam(ScreenType.Login.route),
                errorDetailsDimensionMapper.mapError(exception)
            )

            else -> createErrorState(
                exception,
                ErrorFeature.PLACEMENT.featureName(),
                AnalyticsEventParams.ErrorParam(ScreenType.Login.route)
            )
        }
    }

    /**
     * Returns null when the list is null or holds no "content_section" key-value pair. For
     * example, [KeyValueAttribute("content_section", "top")] yields an overview for section "top".
     */
    fun createOverview(
        list: List<AnalyticsEventParams>?,
        overviewType: OverviewType
    ): AnalyticsEvent.OpenGenericContentOverview? {
        return contentSectionMapper.findContentSectionName(list)?.let {
            AnalyticsEvent.OpenGenericContentOverview(
                contentSection = it,
                overviewType = overviewType
            )
        }
    }

    /**
     * This matches by dimension rather than by key, unlike ContentSectionMapper. The first match
     * wins, and the result is null when nothing matches.
     */
    fun findAnalyticsValue(analytics: List<AnalyticsEventParams>): String? {
        return analytics.find { it.dimension == AnalyticsDimension.ContentSection }?.value
    }

    /**
     * The cases are tested in order: airing now gives a titled tile, ended but still live gives a
     * subtitled tile, otherwise a VOD-replaceable programme gives an overlay tile, else null. A
     * VOD-replaceable programme that is airing now therefore still gets a titled tile. No number
     * or extras are passed.
     */
    fun createEpgTile(
        epgLocation: EpgProgramme,
        now: ZonedDateTime,
        destination: ScreenType?,
        screenRoute: ScreenRoute?
    ): BaseTile? {
        // Unlike buildVideoTile, the date range is used without a null check.
        val timeStatus = epgLocation.dateRange.getStateAt(now)
        return when {
            (timeStatus == TimeRelation.NOW) -> {
                createTitledTile(
                    title = epgLocation.title,
                    subtitle = epgLocation.subtitle,
                    contentId = epgLocation.contentId,
                    id = epgLocation.id,
                    genres = epgLocation.genres,
                    destination = destination,
                    screenRoute = screenRoute,
                )
            }

            (timeStatus == TimeRelation.AFTER_END && epgLocation.isLive(now)) -> {
                createSubtitledTile(
                    title = epgLocation.title,
                    subtitle = epgLocation.subtitle,
                    contentId = epgLocation.contentId,
                    id = epgLocation.id,
                    genres = epgLocation.genres,
                    destination = destination,
                    screenRoute = screenRoute,
                )
            }

            epgLocation.isVodReplaceable -> {
                createOverlayTile(
                    title = epgLocation.title,
                    subtitle = epgLocation.subtitle,
                    contentId = epgLocation.contentId,
                    id = epgLocation.id,
                    genres = epgLocation.genres,
                    destination = destination,
                    screenRoute = screenRoute,
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * The caller's dimensions keep their order. AnalyticsError and StatusCodeError each append one
     * ErrorMessageAttribute. For example, a StatusCodeError with code 500 gives "HTTP 500 <cause>"
     * as the first argument and "Network error 500 <message>" as the attribute. Other exceptions
     * append nothing and pass their message, or "null", as the first argument.
     */
    fun createErrorScreen(
        exception: Throwable,
        title: String,
        subtitle: String,
        customDimensions: List<AnalyticsEventParams>
    ): PlayerInteractionEvent.PlayerError {
        return when (exception) {
            is AnalyticsError ->
                PlayerError(
                    "${exception.code} - ${exception.type}",
                    title,
                    subtitle,
                    *(customDimensions +
                        AnalyticsEventParams.ErrorMessageAttribute("AcmeError ${exception.code} ${exception.message}")
                    ).toTypedArray()
                )

            is StatusCodeError ->
                PlayerError(
                    "HTTP ${exception.code} ${exception.cause}",
                    title,
                    subtitle,
                    *(customDimensions +
                        AnalyticsEventParams.ErrorMessageAttribute("Network error ${exception.code} ${exception.message}")
                    ).toTypedArray()
                )

            else -> PlayerError(exception.message.toString(), title, subtitle, *customDimensions.toTypedArray())
        }
    }

    /**
     * An ErrorDetails is reported under the profile feature with an ErrorMessageAttribute rather
     * than mapped details. Other exceptions fall back to createErrorState under the placement
     * feature. Both cases point at the Profiles route.
     */
    fun createProfileErrorState(exception: Throwable): ErrorState {
        return when (exception) {
            is ErrorDetails ->
                ErrorState(
                    ErrorFeature.PROFILE.featureName(),
                    message = "${exception.errorCode} - ${exception.errorType}",
                    AnalyticsEventParams.ErrorParam(ScreenType.Profiles.route),
                    AnalyticsEventParams.ErrorMessageAttribute("AcmeError ${exception.errorCode} ${exception.message}")
                )

            else -> createErrorState(
                exception,
                ErrorFeature.PLACEMENT.featureName(),
                AnalyticsEventParams.ErrorParam(ScreenType.Profiles.route)
            )
        }
    }

    /**
     * Each entry becomes a KeyValueAttribute in the map's iteration order. This includes "title"
     * and "subtitle", so those also appear as plain key-value pairs next to the tile's own text.
     */
    private fun Map<String, String>.mapToKeyValueItems(): List<AnalyticsEventParams> {
        return mapTo(mutableListOf()) { (key, value) ->
            AnalyticsEventParams.KeyValueAttribute(key, value)
        }
    }

    companion object

}
