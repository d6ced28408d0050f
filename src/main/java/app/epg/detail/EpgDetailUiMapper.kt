/*
 * Builds the detail-screen models for a playing EPG or VOD item and for a series, using the
 * injected formatters and mappers. mapEpgDetail reads PlayerContent and several optional EPG
 * inputs, formats time, duration, genres, images, tags and upsell, and attaches a mini EPG row
 * only for adult profiles viewing EPG content. mapBroadcastDetail builds a series model from
 * SeriesDetail and an optional SeriesPlay, and picks the logo by profile type. Both public methods
 * read the cached profile and the auth state, and resolve the separator string, on every call. The
 * private helpers hold no state and can be called in any order.
 */
package app.epg.detail

import android.content.Context
import app.auth4.EnsureLoggedInUseCase
import app.broadcast.TagDisplay
import app.broadcast.VideoLength
import app.config2.UserInitLoader
import app.content.ChannelType
import app.content.MissingSubscriptionFeature
import app.epg.model2.EpgLocationsBeforeAndAfter
import app.epg.model2.EpgPlayable
import app.format.BroadcasterSubtitleFormatter
import app.format.TagFactory
import app.overview.model.DetailModel as Detail
import app.overview.model.MiniEpgModel
import app.player5.PlayerContent
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.res.StringIds2
import app.settings.AppSettings
import broadcast.SeriesDetail
import broadcast.SeriesPlay
import content2.ContentDetail
import org.threeten.bp.ZonedDateTime
import duration.DurationFormatter
import format.UnitFormatter
import nl.norvovo.shared.domain.player.model.DetailUi
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel
import presentation.upsell.UpsellMapper
import presentation.upsell.UpsellSeriesMapper
import app.flow.FlowUtils

/**
 * Holds only injected collaborators and no mutable fields, so each mapping call depends only on
 * its arguments and on what those collaborators return at that moment.
 */
class EpgDetailUiMapper(
    private val context: Context,
    private val tagDisplayMapper: TagFactory,
    private val detailProgressMapper: ProgressTextFormatter,
    private val shortTimeBySecondsMapper: DurationFormatter,
    private val miniEpgModelMapper: EpgRowBuilder,
    private val contentDescriptionTimeMapper: UnitFormatter,
    private val getProfileType: GetCachedProfile,
    private val upsellLocationButtonMapper: UpsellMapper,
    private val upsellSeriesButtonMapper: UpsellSeriesMapper,
    private val getAuthState: EnsureLoggedInUseCase,
    private val broadcasterModelMapper: BroadcasterSubtitleFormatter,
    private val isOnWatchlist: UserInitLoader,
    private val dateTimeProvider: AppSettings,
) {
    /**
     * Joins the entries with the localized separator padded by a space on each side, so ["Drama",
     * "Comedy"] with separator "|" gives "Drama | Comedy". A null or empty list gives "".
     */
    private fun composeHorizontalList(strings: List<String>?): String {
        val separator = context.resources.getString(StringIds2.separator)
        var joinedString = ""
        if (!strings.isNullOrEmpty()) {
            strings.forEachIndexed { index, entry ->
                joinedString += entry
                // Skipping the separator after the last index keeps the result free of trailing
                // separator text.
                if (index != strings.lastIndex) {
                    joinedString += " $separator "
                }
            }
        }
        return joinedString
    }

    /**
     * A duration of 0 means no duration is known, so the description is returned unchanged. With
     * 3600 seconds, the formatted duration is appended after the separator.
     */
    private fun formatDateTimeWithDuration(epgTimeContentDescription: String, requestedDuration: Int): String {
        val separator = context.resources.getString(StringIds2.separator)
        return if (requestedDuration != 0) {
            val epgDuration = shortTimeBySecondsMapper.formatDuration(requestedDuration)
            "$epgTimeContentDescription $separator $epgDuration"
        } else {
            epgTimeContentDescription
        }
    }

    private fun formatSubtitle(subtitle: String?, title: String?): String? {
        // Young child profiles get no label at all. With no subtitle only the title is used, which
        // may itself be null. Otherwise the subtitle and title are joined by one space.
        return if (FlowUtils.unwrap(getProfileType.getCachedProfile()) == ProfileType.CHILD_YOUNG) {
            null
        } else if (subtitle.isNullOrEmpty()) {
            title
        } else {
            "$subtitle $title"
        }
    }

    /**
     * Returns null unless the custom title, the custom description, the EPG detail model and the
     * before/after locations are all present. A missing subtitle is passed on as an empty string.
     */
    private suspend fun toEpgDetailSafe(
        contentDetail: ContentDetail,
        contentSubtitle: String?,
        contentCustomTitle: String?,
        contentCustomDescription: String?,
        epgDetailModel: EpgDetailModel?,
        epgLocationsBeforeAndAfter: EpgLocationsBeforeAndAfter?,
        currentWiTime: ZonedDateTime,
    ): MiniEpgModel? {
        // we can't create an epgDetail if some of these aren't set yet or if they are null
        contentCustomTitle ?: return null
        contentCustomDescription ?: return null
        epgDetailModel ?: return null
        epgLocationsBeforeAndAfter ?: return null
        // The elvis returns above let Kotlin smart-cast the four checked parameters to non-null
        // types for this call.
        return miniEpgModelMapper.buildRow(
            contentDetail,
            contentCustomTitle,
            contentCustomDescription,
            epgDetailModel,
            contentSubtitle.orEmpty(),
            epgLocationsBeforeAndAfter,
            currentWiTime,
        )
    }

    /**
     * Returns the first element that is neither null nor empty, in array order. The return inside
     * the inlined forEach leaves the whole function. If no element qualifies, the fallback is
     * returned as given, even when it is null or empty.
     */
    private fun Array<String?>.getFirstNotEmpty(single: String?): String? {
        this.forEach { value ->
            if (!value.isNullOrEmpty()) {
                return value
            }
        }

        return single
    }

    /**
     * Builds the tags shown on the detail overlay.
     *
     * When [missingSubscriptionFeature] is [MissingSubscriptionFeature.WatchInAdvance], [locations] is ignored and a
     * single `ChannelType.NORVOVO_PREMIUM` tag is returned. Otherwise one tag is created per location, preceded by an
     * availability tag when [endZonedDateTime] yields one.
     */
    private fun buildUpsellButtons(
        locations: List<ChannelType>,
        endZonedDateTime: ZonedDateTime?,
        missingSubscriptionFeature: MissingSubscriptionFeature?,
    ): List<TagDisplay> {
        // WatchInAdvance feature request
        if (missingSubscriptionFeature is MissingSubscriptionFeature.WatchInAdvance) {
            val tagDisplayList = mutableListOf<TagDisplay>()
            // A WatchInAdvance request ignores both the locations and the availability end, and
            // yields exactly one premium tag.
            val watchTag = tagDisplayMapper.createTag(ChannelType.NORVOVO_PREMIUM, VideoLength.NORMAL)
            tagDisplayList.add(watchTag)
            return tagDisplayList
        }

        // Normal feature request
        val tagDisplayList =
            locations.map { tagDisplayMapper.createTag(it, VideoLength.NORMAL) }.toMutableList()
        // The availability tag, when the factory returns one, is inserted at index 0 so it comes
        // before every location tag. A null end time or a null tag adds nothing.
        endZonedDateTime?.let {
            val availabilityTag = tagDisplayMapper.createAvailabilityTag(it)
            availabilityTag?.let { availabilityTagNonNull ->
                tagDisplayList.add(0, availabilityTagNonNull)
            }
        }
        return tagDisplayList
    }

    /**
     * Maps the player content to the detail model of an EPG or VOD item.
     */
    suspend fun mapEpgDetail(
        playerContent: PlayerContent,
        durationProgress: Int,
        contentSubtitle: String?,
        epgDetailModel: EpgDetailModel?,
        epgLocationsBeforeAndAfter: EpgLocationsBeforeAndAfter?,
        contentCustomTitle: String?,
        contentCustomDescription: String?,
        hasLowLatency: Boolean
    ): Detail.ContentDetailModel {
        // The profile is read once here and reused for the tag filter and for the mini EPG
        // visibility check, so both decisions see the same profile.
        val realProfileType = FlowUtils.unwrap(getProfileType.getCachedProfile())
        val contentDetail = playerContent.contentDetail
        // A missing date range passes 0, so the description then carries no duration part.
        val fullInformationContentDescriptionWithDuration =
            formatDateTimeWithDuration(playerContent.formattedDateTime, contentDetail.dateRange?.durationSeconds ?: 0)
        val genresContentDescription = composeHorizontalList(contentDetail.genres)
        val separator = context.resources.getString(StringIds2.separator)
        // Only the separator text is removed; the spaces around it stay. "A | B" becomes "A  B",
        // with two spaces.
        val genresGridDescription = genresContentDescription.replace(separator, "")
        val detailUi = playerContent.detailUi
        // The portrait image falls back from the item portrait to the series portrait, and then to
        // the medium landscape image. Tags are built for every profile but kept only for ADULT;
        // other profiles get an empty list. Upsell is null when the auth state is disconnected or
        // when no subscription feature is missing.
        val detailModel = Detail.ContentDetailModel(
            id = contentDetail.id,
            title = playerContent.title,
            subtitle = playerContent.subtitle.orEmpty(),
            description = contentDetail.description,
            landscapeImage = contentDetail.image.landscapeUrl.large,
            portraitImage = arrayOf(contentDetail.image.portraitUrl.medium, contentDetail.series?.image?.portraitUrl?.medium)
                .getFirstNotEmpty(contentDetail.image.landscapeUrl.medium),
            logoUrl = contentDetail.logoUrl,
            logoSignature = contentDetail.logoSignature,
            extraLabel = contentDetail.title,
            extraText = playerContent.formattedDateTime,
            extraContentDescription =
                contentDescriptionTimeMapper.formatUnits(fullInformationContentDescriptionWithDuration),
            detailProgress = detailProgressMapper.buildSeekProgress(contentDetail, durationProgress),
            nicamRating = contentDetail.nicam,
            tags = buildUpsellButtons(
                db.TagTypeMapper().mapTags(contentDetail.tags),
                contentDetail.availabilityRange?.endZonedDateTime,
                contentDetail.missingSubscriptionFeature
            ).takeIf { realProfileType == ProfileType.ADULT } ?: emptyList(),
            genresLabel = genresContentDescription,
            genresContentDescription = genresGridDescription,
            miniEpgModel = if (isRowVisible(playerContent, realProfileType)) {
                // The value from dateTimeProvider.saveSettings() is passed as the currentWiTime
                // argument of the row builder. The row can still be null when any required EPG
                // input is absent.
                toEpgDetailSafe(
                    contentDetail,
                    contentSubtitle,
                    contentCustomTitle,
                    contentCustomDescription,
                    epgDetailModel,
                    epgLocationsBeforeAndAfter,
                    dateTimeProvider.saveSettings()
                )
            } else {
                // VOD content and non-adult profiles never get a mini EPG row, whatever EPG inputs
                // were passed.
                null
            },
            seriesId = contentDetail.series?.id,
            seasonId = contentDetail.season?.id,
            contentId = contentDetail.id,
            contentProviderId = contentDetail.contentProviderId,
            genres = contentDetail.genres,
            isVod = detailUi is DetailUi.Vod,
            isLiveOnly = contentDetail.isLiveOnly,
            upsell = if (getAuthState.execute().isDisconnected()) null
            else contentDetail.missingSubscriptionFeature?.let { upsellLocationButtonMapper.map(it) },
            broadcaster = broadcasterModelMapper.formatBroadcasters(contentDetail.broadcasters),
            isOnWatchlist = isOnWatchlist.refreshUserInit(contentDetail.id),
            dateRange = contentDetail.dateRange,
            epgPlayable = epgDetailModel?.let {
                // Built only when an EPG detail model is given. It copies that model's date range
                // and its restart, replay, live-only and VOD-replace flags.
                EpgPlayable(
                    dateRange = it.getDateRange(),
                    isChannelLiveOnly = it.isChannelLiveOnly(),
                    isRestartAllowed = it.isRestartAllowed(),
                    isReplayAllowed = it.isReplayAllowed(),
                    isVodReplaceable = it.isVodReplaceable()
                )
            },
            hasLowLatency = hasLowLatency,
        )
        return detailModel
    }

    /**
     * Only ADULT profiles get the mini EPG row, and only for EPG content.
     */
    private fun isRowVisible(playerContent: PlayerContent, realProfileType: ProfileType?): Boolean {
        // A null profile type fails the ADULT comparison, so the row stays hidden.
        return playerContent.detailUi is DetailUi.Epg && realProfileType == ProfileType.ADULT
    }

    /**
     * Maps a series and its optional next-play data to the series detail model. Several fields
     * fall back to series values when seriesPlay is null.
     */
    suspend fun mapBroadcastDetail(
        seriesDetail: SeriesDetail,
        seriesPlay: SeriesPlay?,
        isOnMyWatchlist: Boolean,
    ): Detail.SeriesDetailModel {
        val separator = context.resources.getString(StringIds2.separator)
        // The series' own genres win. Only an empty series list falls back to the play genres.
        // When seriesPlay is also null, genres is null and both genre texts come out as "".
        val genres = if (seriesDetail.genres.isEmpty()) {
            seriesPlay?.genres
        } else {
            seriesDetail.genres
        }

        // Based on the profile type we pick the correct logo
        val logoUrl = when (FlowUtils.unwrap(getProfileType.getCachedProfile())) {
            // Both child profile types use the normal logo. Every other value, including null,
            // uses the flat logo.
            ProfileType.CHILD_MEDIUM, ProfileType.CHILD_YOUNG -> seriesDetail.logo.normalUrl
            else -> seriesDetail.logo.flatUrl
        }

        // Subtitle is always empty here. The portrait falls back to the landscape image when it is
        // null or empty. The episode label combines the play's episode numbering with the play
        // title, falling back to the series title, and is null for young child profiles.
        return Detail.SeriesDetailModel(
            id = seriesDetail.id,
            title = seriesDetail.title,
            subtitle = "",
            description = seriesDetail.description,
            landscapeImage = seriesDetail.image,
            portraitImage = arrayOf<String?>(seriesDetail.portraitImage).getFirstNotEmpty(seriesDetail.image),
            extraText = composeHorizontalList(genres?.filterNotNull()),
            extraContentDescription = composeHorizontalList(genres?.filterNotNull()).replace(separator, ""),
            availabilityText = seriesPlay?.formattedAvailabilityWindow,
            isTracked = isOnMyWatchlist,
            logoUrl = logoUrl,
            logoSignature = seriesDetail.logo.signature,
            upsell = if (getAuthState.execute().isDisconnected()) null
            else seriesDetail.missingSubscriptionFeature?.let { upsellSeriesButtonMapper.map(it) },
            broadcaster = broadcasterModelMapper.formatBroadcasters(seriesDetail.broadcasters),
            isSeasonSelectorEnabled = seriesDetail.isSeasonSelectorEnabled,
            currentSeasonId = seriesDetail.currentSeasonId,
            playContentId = seriesPlay?.contentId,
            seriesEpisodeLabel = formatSubtitle(
                seriesPlay?.formattedEpisodeNumbering,
                seriesPlay?.title ?: seriesDetail.title
            ),
            detailProgress = detailProgressMapper.buildProgress(seriesPlay)
        )
    }
}
