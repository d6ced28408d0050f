package nl.norvovo.mobile.presentation.ui.series.detail.model

import broadcast.Season
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterDisplay
import upsell.UpsellTarget

/**
 * A series as its detail page shows it. [info] is the episode to play or continue (null when none
 * could be had); [upsell] is set when the subscription lacks what the series needs.
 */
data class SeriesDetailModel(
    val id: String,
    val title: String,
    val categories: List<String>,
    val headerImageUrl: String,
    val logoUrl: String?,
    val broadcaster: BroadcasterDisplay?,
    val info: SeriesInfoModel?,
    val year: String,
    val upsell: UpsellModel?,
    val action: ActionModel,
    val seasons: List<Season>,
    val currentSeason: Season?,
) {
    val hasMultipleSeasons: Boolean get() = seasons.size > 1

    /** The upsell button's texts and where it leads. */
    data class UpsellModel(val title: String, val subtitle: String?, val target: UpsellTarget)
}
