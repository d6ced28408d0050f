/*
 * Each state holds optional string resource ids for its title, description and button. title,
 * description and buttonText resolve them against a Context and return null where the id is null.
 * Object states have fixed texts. The class states add values known only at runtime: the missing
 * feature and call-to-action text, or an error's own strings.
 */
package overlaystate

import android.content.Context
import nl.norvovo.mobile.presentation.R
import subscription.SubscriptionFeature

/** What the overlay over the mobile player asks of the viewer, with its texts. */
sealed class PlayerOverlayState(private val titleRes: Int?, private val descriptionRes: Int?, private val buttonRes: Int?) {
    object HiddenState : PlayerOverlayState(null, null, null)
    object LoginState : PlayerOverlayState(R.string.player_overlay_login_title, R.string.player_overlay_login_description, null)
    object PinState : PlayerOverlayState(R.string.player_overlay_pin_title, R.string.player_overlay_pin_description, null)
    /**
     * Has a title only, so description returns null.
     */
    object StillWatchingState : PlayerOverlayState(R.string.player_overlay_still_watching_title, null, null)

    class MissingSubscriptionState(private val feature: SubscriptionFeature, private val cta: String?) :
        PlayerOverlayState(R.string.player_overlay_subscription_title, R.string.player_overlay_subscription_description, null) {
        fun feature(): SubscriptionFeature = feature
        fun ctaText(): String? = cta
    }

    class CastOverrideState(private val cta: String?) :
        PlayerOverlayState(R.string.player_overlay_cast_title, R.string.player_overlay_cast_description, null) {
        fun ctaText(): String? = cta
    }

    /**
     * No resource ids are passed. The texts come from the constructor, and a null title leaves the
     * error with no title.
     */
    class ErrorState(private val title: String?, private val message: String, private val cta: String?) :
        PlayerOverlayState(null, null, null) {
        override fun title(context: Context): String? = title
        fun message(): String = message
        fun ctaText(): String? = cta
    }

    /**
     * This is open so that ErrorState can return its given title instead of looking up a resource.
     */
    open fun title(context: Context): String? = titleRes?.let(context::getString)
    fun description(context: Context): String? = descriptionRes?.let(context::getString)
    fun buttonText(context: Context): String? = buttonRes?.let(context::getString)
}
