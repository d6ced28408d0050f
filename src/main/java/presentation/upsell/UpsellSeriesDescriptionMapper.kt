/*
 * Builds upsell descriptions for series: channel packages and custom features use series-specific
 * text, while watch in advance shares the general description text. Format-based entries combine
 * that text with the product name.
 */
package presentation.upsell

import android.content.res.Resources
import app.content.MissingSubscriptionFeature
import app.content.MissingSubscriptionFeature.CustomFeature
import app.content.MissingSubscriptionFeature.ExtraChannelPackage1
import app.resources2.Strings

class UpsellSeriesDescriptionMapper(
    private val resources: Resources,
) {
    fun mapDescription(id: MissingSubscriptionFeature): String {
        return when(id) {
            is ExtraChannelPackage1 -> {
                resources.getString(
                    Strings.upsell_description_format,
                    resources.getString(Strings.upsell_series_description_channel_package),
                    resources.getString(Strings.upsell_product_channel_package),
                )
            }
            // Unlike UpsellDescriptionMapper there is no else branch, so a new feature kind needs
            // a branch here.
            MissingSubscriptionFeature.WatchInAdvance -> {
                resources.getString(
                    Strings.upsell_description_format,
                    resources.getString(Strings.upsell_description_watch_in_advance),
                    resources.getString(Strings.upsell_product_watch_in_advance),
                )
            }
            is CustomFeature -> resources.getString(Strings.upsell_series_description_custom_feature)
        }
    }
}
