/*
 * Turns a content id with its channel and EPG ids into the PlayerContent the player shows. The
 * fetch failure is returned unchanged. On success, title and subtitle are chosen from the series
 * and content titles, and the same detail then drives both the detail view kind and the analytics
 * attributes. The second overload looks up the ContentKind whose name matches the DetailUiConfig,
 * so a name with no match makes valueOf throw. It counts the user as signed in when reading the
 * cached profile succeeds.
 */
package app.player.stream

import app.analytics2.AnalyticsEventParams
import app.player5.ContentKind
import app.player5.PlayerContent
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import result.Result
import result.getOrNull
import app.usecase.ContentFetcher
import content2.ContentDetail
import content2.ContentType
import nl.norvovo.shared.domain.player.model.DetailUi
import playback.DetailUiConfig
import result.getOrReturn

class PlaybackSessionFactory(
    private val getProfileType: GetCachedProfile,
    private val getContentDetail: ContentFetcher,
) {
    private fun buildDetailUi(
        contentKind: ContentKind,
        channelId: String?,
        epgId: String?,
        dateRangeStart: Long?,
        contentDetailType: ContentType,
        isAuthenticated: Boolean,
    ): DetailUi = when (contentKind) {
        ContentKind.VOD -> DetailUi.Vod(contentDetailType == ContentType.MOVIE)

        ContentKind.EPG -> {
            // A failed profile read gives null, which is not a child type, so the choice then
            // rests on the channel and EPG ids.
            val profileType = getProfileType.getCachedProfile().getOrNull()

            when {
                // Child profiles never get the EPG detail view
                profileType in childProfiles -> DetailUi.Vod(false)

                // Both ids must be present. startEpochSeconds can still be null when the content
                // has no date range, and the info panel starts expanded only for authenticated
                // users.
                channelId != null && epgId != null -> DetailUi.Epg(
                    locationId = epgId,
                    channelId = channelId,
                    startEpochSeconds = dateRangeStart,
                    initInfoExpanded = isAuthenticated,
                )

                else -> DetailUi.Vod(false)
            }
        }

        ContentKind.NONE -> DetailUi.None
    }

    private fun buildAnalyticsEvents(
        title: String,
        subtitle: String?,
        contentDetail: ContentDetail,
    ): List<AnalyticsEventParams> {
        // A missing series id or subtitle is sent as an empty string, so each list holds six
        // attributes.
        return listOf(
            AnalyticsEventParams.ContentIdAttribute(contentDetail.id),
            AnalyticsEventParams.SeriesIdAttribute(contentDetail.series?.id ?: ""),
            AnalyticsEventParams.TitleAttribute(title),
            AnalyticsEventParams.SubtitleAttribute(subtitle ?: ""),
            AnalyticsEventParams.ContentProviderAttribute(contentDetail.contentProviderId.value),
            AnalyticsEventParams.GenresAttribute(contentDetail.genres),
        )
    }

    suspend fun createPlaybackSession(
        contentId: String,
        channelId: String,
        epgId: String?,
        contentKind: ContentKind,
        isAuthenticated: Boolean,
    ): Result<PlayerContent> {
        val content = getContentDetail.fetchContent(
            contentId = contentId,
            channelId = channelId,
            isAuthenticated = isAuthenticated,
        ).getOrReturn { return it }

        // An episode "Pilot" in series "Lost" gives title "Lost" and subtitle "Pilot". Content
        // with no series, or with an empty series title, keeps its own title and gets no subtitle.
        val (title, subtitle) = if (content.series == null || content.series.title.isEmpty()) {
            Pair(content.title, null)
        } else {
            Pair(content.series.title, content.title)
        }

        // formattedDateTime joins date and time with a bullet even when one of them is empty.
        return Result.success(
            PlayerContent(
                detailUi = buildDetailUi(
                    contentKind = contentKind,
                    channelId = channelId,
                    epgId = epgId,
                    dateRangeStart = content.dateRange?.startEpochSeconds,
                    contentDetailType = content.type,
                    isAuthenticated = isAuthenticated,
                ),
                title = title,
                subtitle = subtitle,
                formattedDateTime = content.formattedDate + " • " + content.formattedTime,
                contentDetail = content,
                localCustomDimensions = buildAnalyticsEvents(title, subtitle, content),
            ),
        )
    }

    /** The content loader's form: the played config's ids and detail kind; signed in when the session holds a profile. */
    suspend fun createPlaybackSession(contentId: String, locationId: String?, channelId: String?, detailUiConfig: DetailUiConfig, preferLowLatency: Boolean): Result<PlayerContent> =
        createPlaybackSession(contentId, channelId.orEmpty(), locationId, ContentKind.valueOf(detailUiConfig.name), getProfileType.getCachedProfile() is Result.Success)

    companion object {
        private val childProfiles = listOf(
            ProfileType.CHILD_YOUNG,
            ProfileType.CHILD_MEDIUM,
        )
    }
}
