/*
 * Assembles the model the same way UpsellMapper does, but takes the description from the series
 * description mapper. The call-to-action stays null for custom features.
 */
package presentation.upsell

import app.content.MissingSubscriptionFeature
import app.upsell.UpsellModel

class UpsellSeriesMapper(
    private val upsellButtonTextMapper: UpsellButtonTextMapper,
    private val upsellSeriesDescriptionMapper: UpsellSeriesDescriptionMapper,
) {
	fun map(subscriptionFeature: MissingSubscriptionFeature): UpsellModel {
		val buttonText = upsellButtonTextMapper.mapButtonText(subscriptionFeature)
		val description = upsellSeriesDescriptionMapper.mapDescription(subscriptionFeature)
		
		return UpsellModel(
			subscriptionFeature = subscriptionFeature,
			cta = buttonText,
			description = description,
		)
	}
}
