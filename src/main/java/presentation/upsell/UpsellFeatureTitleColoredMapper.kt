/*
 * Builds a feature title from a shared prefix and a feature-specific part through the colored
 * title format, reading strings through a Context. Custom features return null, which
 * UpsellFeatureTitleMapper replaces with a default title.
 */
package presentation.upsell

import android.content.Context
import app.content.MissingSubscriptionFeature
import app.content.MissingSubscriptionFeature.CustomFeature
import app.content.MissingSubscriptionFeature.ExtraChannelPackage1
import app.content.MissingSubscriptionFeature.WatchInAdvance
import app.resources2.Strings

class UpsellFeatureTitleColoredMapper(private val context: Context) {
    fun mapColoredTitle(id: MissingSubscriptionFeature): String? {
        return when(id) {
            is ExtraChannelPackage1 -> {
                context.getString(
                    Strings.upsell_colored_title_format,
                    context.getString(Strings.upsell_colored_title_prefix),
                    context.getString(Strings.upsell_colored_title_channel_package),
                )
            }
            // WatchInAdvance is matched by equality rather than by a type check, unlike the other
            // branches.
            WatchInAdvance -> {
                context.getString(
                    Strings.upsell_colored_title_format,
                    context.getString(Strings.upsell_colored_title_prefix),
                    context.getString(Strings.upsell_colored_title_watch_in_advance),
                )
            }
            is CustomFeature -> null
        }
    }
}
