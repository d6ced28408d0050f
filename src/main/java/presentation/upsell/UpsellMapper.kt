/*
 * Assembles an upsell model from a feature's button text and description. The call-to-action is
 * null for custom features, while the description is always a string.
 */
package presentation.upsell

import app.content.MissingSubscriptionFeature
import app.upsell.UpsellModel

class UpsellMapper(
	private val upsellButtonTextMapper: UpsellButtonTextMapper,
	private val upsellDescriptionMapper: UpsellDescriptionMapper,
) {
	
	fun map(subscriptionFeature: MissingSubscriptionFeature): UpsellModel {
		val buttonText = upsellButtonTextMapper.mapButtonText(subscriptionFeature)
		val description = upsellDescriptionMapper.mapDescription(subscriptionFeature)
		
		return UpsellModel(
			subscriptionFeature = subscriptionFeature,
			cta = buttonText,
			description = description,
		)
	}
}
