package upsell

import androidx.annotation.DrawableRes
import subscription.SubscriptionFeature

/** The upsell a detail screen shows instead of play: its button text, icon and the plan it sells. */
class UpsellInfo(
    private val title: String,
    @DrawableRes private val icon: Int?,
    private val plan: SubscriptionFeature,
) {
    fun title(): String = title

    fun icon(): Int? = icon

    fun plan(): SubscriptionFeature = plan
}
