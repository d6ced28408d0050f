package nl.norvovo.mobile.presentation.ui.series.detail.model

import broadcast.Season
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterDisplay
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterInfo
import subscription.SubscriptionFeature
import upsell.UpsellTarget

/** A series as the tablet series detail shows it: the series detail's [model] in the tablet's terms. */
class SeriesDetailContent(val model: SeriesDetailModel) {
    val title: String get() = model.title
    val subtitle: String get() = model.year
    val headerImageUrl: String get() = model.headerImageUrl
    val logoUrl: String? get() = model.logoUrl
    val trackAction: ActionModel get() = model.action
    val hasSeasons: Boolean get() = model.hasMultipleSeasons
    val selectedSeason: Season? get() = model.currentSeason

    val broadcaster: BroadcasterInfo?
        get() = when (val b = model.broadcaster) {
            is BroadcasterDisplay.Logo -> BroadcasterInfo.Logo(b.url, null)
            is BroadcasterDisplay.Text -> BroadcasterInfo.Text(b.name)
            else -> null
        }

    val description: DescriptionModel?
        get() = model.info?.let { DescriptionModel(it.description, it.genres, it.nicam, it.videoId, it.playState, it.play) }

    /** The extra channel package is offered in the app; any other missing feature on the upgrade page. */
    val upsell: Upsell?
        get() = model.upsell?.let {
            Upsell(it.title, it.subtitle, if (it.target is UpsellTarget.Default) SubscriptionFeature.Internal else SubscriptionFeature.Product(it.target.destination))
        }

    data class Upsell(val title: String, val description: String?, val feature: SubscriptionFeature)
}
