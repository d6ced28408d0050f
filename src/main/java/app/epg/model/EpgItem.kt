/*
 * Models program-guide entries as a closed set of four variants, so a `when` over EpgItem can list
 * every case without an else branch. Each variant declares the shared values as overrides of the
 * abstract properties and also passes them to the base constructor, so reading title or progress
 * through an EpgItem reference returns the subclass's own value. The variants differ only in their
 * extra playback, tag and display fields.
 */
package app.epg.model

import app.broadcast.TagDisplay
import app.content.MissingSubscriptionFeature

// The base class keeps its own copy of the shared values; subclasses expose them through their own properties.
sealed class EpgItem(
    open val id: String?,
    private val baseTitle: String,
    private val baseProgress: Int,
    private val baseIsNow: Boolean,
    private val baseIsAfterPrimeTimeStart: Boolean,
    private val baseTimeFormatted: String,
) {
    /**
     * Every variant overrides these in its primary constructor, so they count in equals, hashCode
     * and copy.
     */
    abstract val title: String
    abstract val progress: Int
    abstract val isNow: Boolean
    abstract val isAfterPrimeTimeStart: Boolean
    abstract val timeFormatted: String

    /**
     * Narrows id to non-null, and its equality compares all fourteen fields, contentId and air
     * date included.
     */
    data class GeneralItem(
        override val id: String,
        val contentId: String,
        override val title: String,
        override val progress: Int,
        override val isNow: Boolean,
        override val isAfterPrimeTimeStart: Boolean,
        override val timeFormatted: String,
        val isInFuture: Boolean,
        val isPlayable: Boolean,
        val isChannelLiveOnly: Boolean,
        val isPlayNow: Boolean,
        val tag: TagDisplay?,
        val displayAirDate: String,
        val missingSubscriptionFeature: MissingSubscriptionFeature?
    ) : EpgItem(id, title, progress, isNow, isAfterPrimeTimeStart, timeFormatted)

    /**
     * Drops isInFuture, isChannelLiveOnly, isPlayNow and displayAirDate, keeping only playability,
     * tag and subscription data beyond the shared fields.
     */
    data class LiveMiniItem(
        override val id: String,
        val contentId: String,
        override val title: String,
        override val progress: Int,
        override val isNow: Boolean,
        override val isAfterPrimeTimeStart: Boolean,
        override val timeFormatted: String,
        val isPlayable: Boolean,
        val tag: TagDisplay?,
        val missingSubscriptionFeature: MissingSubscriptionFeature?
    ) : EpgItem(id, title, progress, isNow, isAfterPrimeTimeStart, timeFormatted)

    /**
     * Like GeneralItem without isInFuture and isChannelLiveOnly, plus a coverUrl that may be null.
     */
    data class LiveWithCoverItem(
        override val id: String,
        val contentId: String,
        override val title: String,
        override val progress: Int,
        override val isNow: Boolean,
        override val isAfterPrimeTimeStart: Boolean,
        override val timeFormatted: String,
        val isPlayable: Boolean,
        val isPlayNow: Boolean,
        val tag: TagDisplay?,
        val displayAirDate: String,
        val coverUrl: String?,
        val missingSubscriptionFeature: MissingSubscriptionFeature?
    ) : EpgItem(id, title, progress, isNow, isAfterPrimeTimeStart, timeFormatted)

    /**
     * FillerItem takes no id, so its id is always null. Code keyed on id must accept null, and fillers
     * with equal fields compare equal.
     */
    data class FillerItem(
        override val title: String,
        override val progress: Int,
        override val isNow: Boolean,
        override val isAfterPrimeTimeStart: Boolean,
        override val timeFormatted: String
    ) : EpgItem(null, title, progress, isNow, isAfterPrimeTimeStart, timeFormatted)
}
