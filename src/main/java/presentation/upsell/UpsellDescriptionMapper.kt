/*
 * Builds the upsell description for a missing subscription feature by filling the description
 * format with feature text and the product name. Custom features get a fixed string instead of the
 * format.
 */
package presentation.upsell

import android.content.res.Resources
import app.content.MissingSubscriptionFeature
import app.content.MissingSubscriptionFeature.CustomFeature
import app.content.MissingSubscriptionFeature.ExtraChannelPackage1
import app.content.MissingSubscriptionFeature.WatchInAdvance
import logging.Logger
import app.resources2.Strings

class UpsellDescriptionMapper(private val resources: Resources) {
	
	fun mapDescription(subscriptionFeature: MissingSubscriptionFeature): String {
		return when (subscriptionFeature) {
			is ExtraChannelPackage1 -> {
				resources.getString(
					Strings.upsell_description_format,
					resources.getString(Strings.upsell_description_channel_package),
					resources.getString(Strings.upsell_product_channel_package),
				)
			}
			is WatchInAdvance -> {
				resources.getString(
					Strings.upsell_description_format,
					resources.getString(Strings.upsell_description_watch_in_advance),
					resources.getString(Strings.upsell_product_watch_in_advance),
				)
			}
			is CustomFeature -> resources.getString(Strings.upsell_description_custom_feature)
			else -> {
                // A subtype not matched above is logged with its id, class name and value, then
                // given the custom feature description, so the result is never null.
                Logger.logMessage("When branches exhausted: ${subscriptionFeature.featureId} ${subscriptionFeature.javaClass.simpleName} $subscriptionFeature ${ExtraChannelPackage1}")
				resources.getString(Strings.upsell_description_custom_feature)
			}
		}
	}
}
