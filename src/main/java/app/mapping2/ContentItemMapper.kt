/*
 * Turns a VideoTile into a VideoModel for display. toContentItem picks a time label by content
 * type and joins the episode numbering with the subtitle. It also works out whether EPG content is
 * airing now from its dateRange, and that live flag drives both the tag chosen by pickTag and the
 * progress value. The tag and availabilityTag are filled only when the cached profile unwraps to
 * ADULT; otherwise both are null.
 */
package app.mapping2

import app.broadcast.TagDisplay
import app.broadcast.VideoLength
import app.content.ChannelType
import app.content.ContentType
import app.content.VideoTile
import app.flow.FlowUtils
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.model.VideoModel
import app.profile.ProfileType
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.screen.ScreenRoute
import app.settings.AppSettings
import format.UnitFormatter
import ui.color.TypeColorMapper

class ContentItemMapper(
    private val videoDateTimeDurationFormatter: ChildAwareLabelFormatter,
    private val videoAvailabilityTimeFormatter: ProgramLabelFormatter,
    private val tagDisplayMapper: TagFactory,
    private val logoUrlMapper: LogoResolver,
    private val contentDescriptionTimeMapper: UnitFormatter,
    private val getProfileType: GetCachedProfile,
    private val dateTimeProvider: AppSettings,
    private val progressPercentageMapper: ProgressPercentageMapper,
    private val progressBarColorMapper: TypeColorMapper,
) {

    suspend fun toContentItem(
        content: VideoTile,
        progress: Int,
        showNewEpisodes: Boolean,
        route: ScreenRoute? = null,
        priorityTags: List<ChannelType> = emptyList(),
        showInfoSubtitle: Boolean = true,
    ): VideoModel {
        // The same label fills extra and, through formatUnits, extraContentDescription.
        val formattedTimeString = timeOne(content)
        val date = content.dateRange

        // Only EPG content with a dateRange can be live; the value from
        // dateTimeProvider.saveSettings() is what date.isNow compares against.
        val isLiveNow = if (content.type == ContentType.EPG && date != null) {
            val currentDateTime = dateTimeProvider.saveSettings()
            date.isNow(currentDateTime)
        } else {
            false
        }

        // For live items the given progress is replaced by progressPercentageMapper's percentage
        // for date; the extra date null check only lets date be passed as non-null. The
        // availability tag also needs no missing subscription feature and an end time on
        // availabilityRange.
        return VideoModel(
            id = content.id,
            categoryType = content.type,
            seriesId = content.seriesId.orEmpty(),
            image = content.image,
            logo = logoUrlMapper.resolveLogoUrl(content.logo),
            logoSignature = content.logo.signature,
            title = content.title,
            subtitle = joinNonEmpty(
                content.formattedEpisodeNumbering.orEmpty(),
                content.subtitle.orEmpty()
            ),
            showInfoSubtitle = showInfoSubtitle,
            extra = formattedTimeString,
            extraContentDescription = contentDescriptionTimeMapper.formatUnits(formattedTimeString),
            tag = if (FlowUtils.unwrap(getProfileType.getCachedProfile()) == ProfileType.ADULT) {
                // NEW_SEASON and any tag that is not a ChannelType are dropped before picking.
                // LIVE is asked for only when no subscription feature is missing and the item is
                // live now, and any progress above zero counts as watched.
                pickTag(
                    content.tags.filterIsInstance<ChannelType>().filter { it != ChannelType.NEW_SEASON },
                    priorityTags,
                    progress > 0,
                    showNewEpisodes,
                    content.missingSubscriptionFeature == null && isLiveNow
                )
            } else {
                null
            },
            availabilityTag = if (FlowUtils.unwrap(getProfileType.getCachedProfile()) == ProfileType.ADULT &&
                content.missingSubscriptionFeature == null &&
                content.availabilityRange?.endZonedDateTime != null)
                tagDisplayMapper.createAvailabilityTag(content.availabilityRange.endZonedDateTime)
            else {
                null
            },
            isMovie = content.tags.containsMovie(),
            progress = if (isLiveNow && date != null)
                progressPercentageMapper.mapPercentage(date)
            else
                progress,
            progressBarColor =
                progressBarColorMapper.toColor(content.type),
            contentSection = route,
        )
    }

    /**
     * VOD goes to videoAvailabilityTimeFormatter and every other type to
     * videoDateTimeDurationFormatter, each with the tile's formatted date, time and duration.
     */
    private fun timeOne(content: VideoTile): String {
        return when (content.type) {
            ContentType.VOD -> videoAvailabilityTimeFormatter.formatLabel(
                content.formattedDate, content.formattedTime,
                content.formattedDuration
            )

            else -> videoDateTimeDurationFormatter.formatLabel(
                content.formattedDate, content.formattedTime,
                content.formattedDuration
            )
        }
    }

    private fun List<*>.containsMovie() =
        contains(ChannelType.MOVIE)

    /**
     * For example, "S2 E5" and "Pilot" give "S2 E5 - Pilot", "" and "Pilot" give "Pilot", and two
     * empty strings give "".
     */
    private fun joinNonEmpty(
        left: String,
        right: String,
    ): String = when {
        left.isEmpty() && right.isEmpty() -> ""
        right.isEmpty() -> left
        left.isEmpty() -> right
        else -> "$left - $right"
    }

    /**
     * Every chosen tag is built with VideoLength.NORMAL.
     */
    private fun mapTag(tag: ChannelType): TagDisplay =
        tagDisplayMapper.createTag(tag, VideoLength.NORMAL)

    /**
     * Picks at most one tag. LIVE wins when isLive, even if it is absent from tags. Otherwise it
     * takes the first priority tag that also appears in tags, then the first tag, and returns null
     * if there is none. NEW_EPISODE is removed from both lists unless the item is unwatched and
     * isSeries is true.
     */
    private fun pickTag(
        tags: List<ChannelType>,
        priorityTags: List<ChannelType>,
        isWatched: Boolean,
        isSeries: Boolean,
        isLive: Boolean,
    ): TagDisplay? {
        val preferredTag = if (isLive) ChannelType.LIVE else null
        val isNewEpisode = !isWatched && isSeries

        val filteredTags = tags.filter {
            isNewEpisode || it != ChannelType.NEW_EPISODE
        }
        val filteredPriorityTags = priorityTags.filter {
            isNewEpisode || it != ChannelType.NEW_EPISODE
        }

        // Example: with tags [NEW_EPISODE, MOVIE], priority [NEW_EPISODE], isWatched true and not
        // live, NEW_EPISODE is filtered out, no priority tag matches, and MOVIE is mapped.
        val selectedTag = preferredTag
            ?: filteredPriorityTags.firstOrNull { it in filteredTags }
            ?: filteredTags.firstOrNull()
            ?: return null

        return mapTag(selectedTag)
    }
}
