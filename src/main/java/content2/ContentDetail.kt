/*
 * Immutable record of one content item's details: identity, provider, texts, preformatted date and
 * time strings, optional availability and date ranges, rating, image and logo data, tag lists, and
 * optional series, season and missing-subscription data.
 */
package content2

import app.content.DateRange
import app.content.ImageUrl
import app.content.MissingSubscriptionFeature
import broadcast.NicamRating
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

/**
 * As a data class it gets value equality and copy; the list fields cannot be null but may be
 * empty.
 */
public data class ContentDetail(
    val type: ContentType,
    val id: String,
    val contentProviderId: ContentProviderId,
    val title: String,
    val description: String,
    val availabilityRange: DateRange?,
    val formattedDate: String,
    val formattedTime: String,
    val dateRange: DateRange?,
    val isLiveOnly: Boolean,
    val genres: List<String>,
    val nicam: NicamRating?,
    val image: ImageUrl,
    val logoUrl: String,
    val logoSignature: String?,
    val tags: List<String>,
    val broadcasters: List<String>,
    val series: DetailSeries?,
    val season: Season?,
    val missingSubscriptionFeature: MissingSubscriptionFeature?,
)
