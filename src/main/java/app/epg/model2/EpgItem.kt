/*
 * Models one slot in a channel's guide timeline: either a Filler that covers a gap, or an
 * EpgProgramme for a show or movie. Both subclasses override dateRange and also pass it up to the
 * base constructor. An EpgProgramme answers live, availability and VOD questions by building an
 * EpgPlayable from its own date range, its flags and its channel's live-only flag, then delegating
 * to it.
 */
package app.epg.model2

import app.content.ChannelType
import app.content.DateRange
import app.content.ImageUrl
import app.content.MissingSubscriptionFeature
import org.threeten.bp.ZonedDateTime

sealed class EpgItem(
    open val id: String?,
    private val title: String?,
    dateRange: DateRange,
    private val missingSubscriptionFeature: MissingSubscriptionFeature?
) {
    /**
     * Abstract so each subclass exposes its own property, because the base constructor parameter
     * of the same name is not stored.
     */
    abstract val dateRange: DateRange

    /**
     * Represent a gap in the available EPG.
     */
    data class Filler(
        val title: String,
        override val dateRange: DateRange,
        private val missingSubscriptionFeature: MissingSubscriptionFeature?
    ) : EpgItem(null, title, dateRange, missingSubscriptionFeature)

    /**
     * Represents a TV-show/movie.
     */
    class EpgProgramme(
        override val id: String,
        val contentId: String,
        val title: String,
        val subtitle: String,
        override val dateRange: DateRange,
        val formattedStart: String,
        val channel: EpgChannel,
        val info: ImageUrl?,
        val tags: List<ChannelType>,
        val genres: List<String>,
        val isRestartAllowed: Boolean,
        val isReplayAllowed: Boolean,
        val isVodReplaceable: Boolean,
        private val missingSubscriptionFeature: MissingSubscriptionFeature?
    ) : EpgItem(id, title, dateRange, missingSubscriptionFeature) {

        /**
         * Built anew on each call of the three methods below.
         */
        private val playable
            get() = EpgPlayable(
                dateRange = dateRange,
                isChannelLiveOnly = channel.isLiveOnly,
                isRestartAllowed = isRestartAllowed,
                isReplayAllowed = isReplayAllowed,
                isVodReplaceable = isVodReplaceable
            )

        fun isLive(now: ZonedDateTime): Boolean = playable.isLive(now)
        fun isAvailable(now: ZonedDateTime): Boolean = playable.isAvailable(now)
        fun canBeReplacedByVod(): Boolean = playable.isVodReplaceable()
    }
}
