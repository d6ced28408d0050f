/*
 * Builds the display model for content tags. Each ChannelType passes through small resolvers that
 * give it a label, colors, icons, alignment and layout, and the results are bundled into a
 * TagDisplay. createPreferredTag picks one tag out of several using a preference order and the
 * live and login state. createAvailabilityTag derives a countdown tag from an expiry moment. Every
 * path ends in the same resolvers, so changing one mapping changes every tag of that type.
 */
package app.format

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.broadcast.Layout
import app.broadcast.Side
import app.broadcast.TagDisplay
import app.broadcast.Theme
import app.broadcast.VideoLength
import app.content.ChannelType
import app.resources2.Colors
import app.resources2.Drawables
import app.resources2.Strings
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.ZonedDateTime

class TagFactory(private val context: Context) {

    fun createTag(
        tag: ChannelType,
        size: VideoLength,
        tagEnvironment: Theme = Theme.LIGHT,
    ) = TagDisplay(
        type = tag,
        text = resolveTagLabel(tag, size),
        textColor = resolveTagTextColor(tag),
        tagStyle = resolveTagStyle(tag),
        alignment = resolveTagAlignment(tag),
        iconLeft = resolveTagIcon(tag),
        iconRight = resolveTagBadge(tag),
        background = resolveTagColor(tagEnvironment, tag),
    )

    /**
     * All filtering works on a copy, so the caller's lists are not modified.
     */
    fun createPreferredTag(
        tags: List<ChannelType>,
        size: VideoLength,
        tagEnvironment: Theme = Theme.LIGHT,
        preferredTags: List<ChannelType> = emptyList(),
        isLoggedIn: Boolean = false,
        showNewEpisodes: Boolean = false,
        isLive: Boolean = false,
    ): TagDisplay? {
        // New-episode tags are kept only for logged-out users, and only when the caller asks for
        // them; otherwise NEW_EPISODE is dropped from both lists.
        val showNewEpisodes = !isLoggedIn && showNewEpisodes

        val finalTags = tags.toMutableList()
        if (isLive) {
            // LIVE goes first, so it wins whenever no preferred tag matches.
            finalTags.add(0, ChannelType.LIVE)
        }
        val filteredTags = finalTags.filter { showNewEpisodes || it != ChannelType.NEW_EPISODE }
        val filteredPreferredTags =
            preferredTags.filter { showNewEpisodes || it != ChannelType.NEW_EPISODE }
        // Preference order beats tag order. For example, tags [MOVIE, NEW_EPISODE] with preferred
        // [NEW_EPISODE, MOVIE] for a logged-in user give MOVIE, because NEW_EPISODE was removed.
        // If nothing is left after filtering, the result is null.
        val tag = filteredPreferredTags.firstOrNull { it in filteredTags }
            ?: filteredTags.firstOrNull() ?: return null
        return createTag(tag, size, tagEnvironment)
    }

    /**
     * Creates a tag that shows video is unavailable in the future.
     *
     * @param availableUntil End of availability of this video.
     * @param tagEnvironment Theme to use for the tag.
     * @return Unavailability tag for given parameters or null if the video doesn't expire.
     */
    fun createAvailabilityTag(
        availableUntil: ZonedDateTime,
        tagEnvironment: Theme = Theme.LIGHT,
    ): TagDisplay? {
        // The current time is read on every call, so the result depends on when the tag is built.
        val t = ZonedDateTime.now()
        // Video was already unavailable - showing nothing
        if (t.compareTo(availableUntil) >= 0) {
            return null
        }
        // Counts whole days remaining plus one: 30 hours left is 1 full day, giving 2, and under
        // 24 hours gives 1, the last day.
        val daysBetween = ChronoUnit.DAYS.between(t, availableUntil) + 1
        // When more than seven days remain, no tag is shown.
        val availabilityTag = when (daysBetween) {
            1L -> context.getString(Strings.tag_availability_last_day)
            in 2..7L -> String.format(context.getString(Strings.tag_availability_days), daysBetween)
            else -> return null
        }
        // The availability types have no entry in resolveTagLabel, so their text comes only
        // through this custom-label path.
        return createTagWithLabel(
            if (daysBetween == 1L) {
                ChannelType.AVAILABILITY_LAST_DAY
            } else {
                ChannelType.AVAILABILITY
            },
            availabilityTag,
            tagEnvironment
        )
    }

    /**
     * Creates a tag with custom label.
     *
     * @param channelType [ChannelType] that tag represents.
     * @param label Custom label string.
     * @param tagEnvironment Theme to use for the tag.
     */
    private fun createTagWithLabel(
        channelType: ChannelType,
        label: String,
        tagEnvironment: Theme,
    ) = TagDisplay(
        type = channelType,
        text = label,
        textColor = resolveTagTextColor(channelType),
        tagStyle = resolveTagStyle(channelType),
        alignment = resolveTagAlignment(channelType),
        iconLeft = resolveTagIcon(channelType),
        iconRight = resolveTagBadge(channelType),
        background = resolveTagColor(tagEnvironment, channelType),
    )

    @ColorInt
    private fun resolveTagColor(
        tagEnvironment: Theme,
        tag: ChannelType,
    ): Int {
        // Feature tiers, highlighted tags and LIVE have fixed backgrounds; every other type
        // follows the theme.
        val colorRes = when (tag) {
            ChannelType.NORVOVO_EXTRA,
            ChannelType.NORVOVO_PREMIUM -> Colors.tag_background_feature

            ChannelType.NEW_EPISODE,
            ChannelType.LIVE_POPULAR,
            ChannelType.BETA -> Colors.tag_background_highlight

            ChannelType.LIVE -> Colors.tag_background_live

            else -> when (tagEnvironment) {
                // Only DARK gets the dark background; any other Theme value falls back to light.
                Theme.DARK -> Colors.tag_background_dark
                else -> Colors.tag_background_light
            }
        }

        // Resolves the color resource to an ARGB int through the given context.
        return ContextCompat.getColor(context, colorRes)
    }

    @DrawableRes
    private fun resolveTagIcon(channelType: ChannelType): Int? {
        // Left icons exist only for the feature tiers and the availability types; all other types
        // get none.
        return when (channelType) {
            ChannelType.NORVOVO_EXTRA,
            ChannelType.NORVOVO_PREMIUM,
                -> Drawables.ic_tag_feature

            ChannelType.FUTURE_UNAVAILABLE,
            ChannelType.AVAILABILITY,
                -> Drawables.ic_tag_availability

            ChannelType.AVAILABILITY_LAST_DAY -> Drawables.ic_tag_availability_last_day

            else -> null
        }
    }

    @DrawableRes
    private fun resolveTagBadge(channelType: ChannelType): Int? {
        // Only WATCH_IN_ADVANCE has a right-hand badge.
        return when (channelType) {
            ChannelType.WATCH_IN_ADVANCE -> Drawables.ic_tag_watch_in_advance_badge

            else -> null
        }
    }

    private fun resolveTagAlignment(channelType: ChannelType): Side {
        // Feature tiers sit on the left; every other type aligns right.
        return when (channelType) {
            ChannelType.NORVOVO_EXTRA,
            ChannelType.NORVOVO_PREMIUM,
                -> Side.LEFT

            else -> Side.RIGHT
        }
    }

    private fun resolveTagStyle(channelType: ChannelType): Layout {
        // Feature tiers use the FEATURE layout; all others use DEFAULT.
        return when (channelType) {
            ChannelType.NORVOVO_EXTRA,
            ChannelType.NORVOVO_PREMIUM,
                -> Layout.FEATURE

            else -> Layout.DEFAULT
        }
    }

    private fun resolveTagLabel(
        tag: ChannelType,
        size: VideoLength,
    ): String? {
        // A return inside the argument leaves the function with null before getString is called.
        return context.getString(
            when {
                // Short watch-in-advance videos get no text, leaving only the badge that
                // resolveTagBadge still supplies.
                tag == ChannelType.WATCH_IN_ADVANCE && size == VideoLength.SHORT -> return null

                else -> when (tag) {
                    // Types not listed here, such as the availability ones, get a null label.
                    ChannelType.NEW_SEASON -> Strings.tag_new_season
                    ChannelType.NEW_EPISODE -> Strings.tag_new_episode
                    ChannelType.MOVIE -> Strings.tag_movie
                    ChannelType.WATCH_IN_ADVANCE -> Strings.tag_watch_in_advance
                    ChannelType.CONTAINS_COMMERCIALS -> Strings.tag_contains_commercials
                    ChannelType.COMMERCIAL_FREE -> Strings.tag_commercial_free
                    ChannelType.LIVE_POPULAR -> Strings.tag_live_popular
                    ChannelType.NORVOVO_EXTRA -> Strings.tag_extra
                    ChannelType.NORVOVO_PREMIUM -> Strings.tag_premium
                    ChannelType.LIVE -> Strings.tag_live
                    ChannelType.BETA -> Strings.tag_beta
                    ChannelType.FUTURE_UNAVAILABLE -> Strings.tag_future_unavailable
                    else -> return null
                }
            }
        )
    }

    @ColorInt
    private fun resolveTagTextColor(channelType: ChannelType): Int {
        // Movie, watch-in-advance, feature-tier and last-day tags have their own text colors; the
        // rest share the default.
        val colorRes = when (channelType) {
            ChannelType.MOVIE -> Colors.tag_text_movie
            ChannelType.WATCH_IN_ADVANCE -> Colors.tag_text_watch_in_advance
            ChannelType.NORVOVO_EXTRA,
            ChannelType.NORVOVO_PREMIUM -> Colors.tag_text_feature
            ChannelType.AVAILABILITY_LAST_DAY -> Colors.tag_text_last_day
            else -> Colors.tag_text_default
        }

        // Same resource-to-int conversion as for the background color.
        return ContextCompat.getColor(context, colorRes)
    }
}
