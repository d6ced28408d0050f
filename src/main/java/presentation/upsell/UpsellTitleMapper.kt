/*
 * Builds an upsell title as the action format filled with the default action and the product name,
 * and gives null for custom features. Both feature branches use the default action, whereas
 * UpsellButtonTextMapper gives channel packages their own action word.
 */
package presentation.upsell

import android.content.res.Resources
import app.content.MissingSubscriptionFeature
import app.content.MissingSubscriptionFeature.CustomFeature
import app.content.MissingSubscriptionFeature.ExtraChannelPackage1
import app.content.MissingSubscriptionFeature.WatchInAdvance
import app.resources2.Strings

class UpsellTitleMapper(private val resources: Resources) {

    fun mapTitle(subscriptionFeature: MissingSubscriptionFeature): String? {
        return when(subscriptionFeature) {
            is ExtraChannelPackage1 -> {
                // Example: for a channel package the format receives the default action first and
                // the channel package product name second.
                resources.getString(
                    Strings.upsell_action_format,
                    resources.getString(Strings.upsell_action_default),
                    resources.getString(Strings.upsell_product_channel_package),
                )
            }
            WatchInAdvance -> {
                resources.getString(
                    Strings.upsell_action_format,
                    resources.getString(Strings.upsell_action_default),
                    resources.getString(Strings.upsell_product_watch_in_advance),
                )
            }
            is CustomFeature -> null
        }
    }
}
