package app.showtag

import app.content.MissingSubscriptionFeature

/** Whether a row's tile shows its tag: a tile that needs a subscription feature shows it, unless every tile of the row is free to watch. */
class ShowTagMapper {
    fun resolveShowTag(missingSubscriptionFeature: MissingSubscriptionFeature?, allTilesHaveFreeSource: Boolean): Boolean =
        missingSubscriptionFeature != null && !allTilesHaveFreeSource
}
