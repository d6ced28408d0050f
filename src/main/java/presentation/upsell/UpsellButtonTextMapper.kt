/*
 * Builds the call-to-action text for a missing subscription feature by filling the action format
 * with an action word and a product name. Custom features get no text, so callers must handle
 * null.
 */
package presentation.upsell

import android.content.res.Resources
import app.content.MissingSubscriptionFeature
import app.content.MissingSubscriptionFeature.CustomFeature
import app.content.MissingSubscriptionFeature.ExtraChannelPackage1
import app.content.MissingSubscriptionFeature.WatchInAdvance
import app.resources2.Strings

class UpsellButtonTextMapper(
	private val resources: Resources,
) {
	fun mapButtonText(subscriptionFeature: MissingSubscriptionFeature): String? {
		return when (subscriptionFeature) {
			is ExtraChannelPackage1 -> {
				// The channel package uses its own action string, whereas watch in advance uses
				// the default one.
				resources.getString(
					Strings.upsell_action_format,
					resources.getString(Strings.upsell_action_channel_package),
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
