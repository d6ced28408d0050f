/*
 * A sealed hierarchy of three detail-screen variants that share thirteen common properties
 * declared in the base constructor. Each variant declares these as overriding properties and
 * passes them straight up to the base constructor, so code holding a plain DetailModel reads the
 * same values as code holding the subtype. A `when` over DetailModel can cover every case with
 * these three subclasses. Content and series variants add their own fields, while the error
 * variant fills everything but title and subtitle with fixed blank or null values.
 */
package app.overview.model

import app.broadcast.DisplayContent
import app.content.DateRange
import app.epg.model2.EpgPlayable
import app.upsell.UpsellModel
import broadcast.NicamRating
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

/**
 * Model for a detail screen: either content, a series or an error.
 */
sealed class DetailModel(
    open val id: String,
    open val title: String,
    open val subtitle: String,
    open val description: String,
    open val landscapeImage: String,
    open val portraitImage: String?,
    open val logoUrl: String,
    open val logoSignature: String?,
    open val extraText: String,
    open val extraContentDescription: String,
    open val detailProgress: DetailProgress?,
    open val upsell: UpsellModel?,
    open val broadcaster: DisplayContent?
) {

    /**
     * Computed on each read rather than stored, and it goes through the overridden detailProgress
     * getter, so it follows the subclass value. It is false for every ErrorDetailModel, since that
     * variant always passes null for detailProgress.
     */
    val hasDetailProgress: Boolean
        get() = detailProgress != null

    /**
     * The variant for a single item, carrying the playback, guide, genre and watchlist fields that
     * the series and error variants lack. As a data class, its equals, hashCode and copy cover all
     * listed constructor properties, including the overridden ones.
     */
    data class ContentDetailModel(
        override val id: String,
        override val title: String,
        override val subtitle: String,
        override val description: String,
        override val landscapeImage: String,
        override val portraitImage: String?,
        override val logoUrl: String,
        override val logoSignature: String?,
        val extraLabel: String,
        override val extraText: String,
        override val extraContentDescription: String,
        override val detailProgress: DetailProgress?,
        val nicamRating: NicamRating?,
        val tags: List<TileTag>,
        val genresLabel: String?,
        val genresContentDescription: String?,
        val miniEpgModel: MiniEpgModel?,
        val seriesId: String?,
        val seasonId: String?,
        val contentId: String?,
        val contentProviderId: ContentProviderId,
        val genres: List<Genre>,
        val isVod: Boolean,
        val isLiveOnly: Boolean,
        val isOnWatchlist: Boolean,
        override val upsell: UpsellModel?,
        override val broadcaster: DisplayContent?,
        val dateRange: DateRange?,
        val epgPlayable: EpgPlayable?,
        val hasLowLatency: Boolean,
    ) : DetailModel(
        id = id,
        title = title,
        subtitle = subtitle,
        description = description,
        landscapeImage = landscapeImage,
        portraitImage = portraitImage,
        logoUrl = logoUrl,
        logoSignature = logoSignature,
        extraText = extraText,
        extraContentDescription = extraContentDescription,
        detailProgress = detailProgress,
        upsell = upsell,
        broadcaster = broadcaster
    )

    /**
     * availabilityText, currentSeasonId and isSeasonSelectorEnabled are private, so only code
     * inside this class can read them. They still take part in equals, hashCode, toString and
     * copy, because they are data class constructor properties.
     */
    data class SeriesDetailModel(
        override val id: String,
        override val title: String,
        override val subtitle: String,
        override val description: String,
        override val landscapeImage: String,
        override val portraitImage: String?,
        override val logoUrl: String,
        override val logoSignature: String?,
        override val extraText: String,
        override val extraContentDescription: String,
        private val availabilityText: String?,
        val seriesEpisodeLabel: String?,
        override val detailProgress: DetailProgress?,
        val playContentId: String?,
        private val currentSeasonId: String,
        private val isSeasonSelectorEnabled: Boolean,
        val isTracked: Boolean,
        override val upsell: UpsellModel?,
        override val broadcaster: DisplayContent?,
    ) : DetailModel(
        id = id,
        title = title,
        subtitle = subtitle,
        description = description,
        landscapeImage = landscapeImage,
        portraitImage = portraitImage,
        logoUrl = logoUrl,
        logoSignature = logoSignature,
        extraText = extraText,
        extraContentDescription = extraContentDescription,
        detailProgress = detailProgress,
        upsell = upsell,
        broadcaster = broadcaster
    )

    /**
     * Only title and subtitle vary, so two error models with the same title and subtitle are
     * equal. Every other base property is fixed to a blank string or null.
     */
    data class ErrorDetailModel(
        override val title: String,
        override val subtitle: String,
    ) : DetailModel(
        id = "",
        title = title,
        subtitle = subtitle,
        description = "",
        landscapeImage = "",
        portraitImage = null,
        logoUrl = "",
        logoSignature = null,
        extraText = "",
        extraContentDescription = "",
        detailProgress = null,
        upsell = null,
        broadcaster = null
    )
}
