/*
 * Gives the colored feature title when one exists and the default feature title otherwise, which
 * in the colored mapper's shown branches means for custom features.
 */
package presentation.upsell

import android.content.res.Resources
import app.content.MissingSubscriptionFeature
import app.resources2.Strings

class UpsellFeatureTitleMapper(
	private val resources: Resources,
	private val upsellFeatureTitleColoredMapper: UpsellFeatureTitleColoredMapper
) {
	
	fun mapTitle(id: MissingSubscriptionFeature): String {
		return upsellFeatureTitleColoredMapper.mapColoredTitle(id) ?: resources.getString(Strings.upsell_feature_title_default)
	}
}
