/*
 * Picks a fixed header string for each missing subscription feature, with no formatting. The when
 * has no else branch, so each feature kind needs a branch here for the code to compile.
 */
package presentation.upsell

import android.content.res.Resources
import app.content.MissingSubscriptionFeature
import app.content.MissingSubscriptionFeature.CustomFeature
import app.content.MissingSubscriptionFeature.ExtraChannelPackage1
import app.content.MissingSubscriptionFeature.WatchInAdvance
import app.resources2.Strings

class UpsellHeaderMapper(private val resources: Resources) {
    fun mapHeader(id: MissingSubscriptionFeature): String {
        return when(id) {
            is ExtraChannelPackage1 -> resources.getString(Strings.upsell_header_channel_package)
            is WatchInAdvance -> resources.getString(Strings.upsell_header_watch_in_advance)
            is CustomFeature -> resources.getString(Strings.upsell_header_custom_feature)
        }
    }
}
