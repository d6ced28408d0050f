/*
 * Models every state a detail-screen button can be in, and each state resolves its own icon and
 * label from a Context when drawn. Toggle states hold string and drawable resource ids and look
 * them up through the Context. Labeled states hold ready-made text and have no icon. The
 * data-class toggle states carry their own isEnabled flag, while the singleton states keep the
 * default of true. Because the hierarchy is sealed, a when over it can be exhaustive.
 */
package nl.norvovo.tv.presentation.ui.detail.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.res.DrawableIds
import app.res.StringIds2
import app.resources2.Drawables
import app.upsell.UpsellDiscoverModel

sealed class DetailButtonState {
    abstract fun getIcon(context: Context): Drawable?
    abstract fun getLabel(context: Context): String

    /**
     * For states whose label is plain text given at construction rather than a resource, so
     * getIcon returns null and only text is shown.
     */
    sealed class LabeledButtonState(private val text: String) : DetailButtonState() {
        override fun getIcon(context: Context): Drawable? { return null }
        override fun getLabel(context: Context) = getText()
        abstract fun getText(): String
    }

    sealed class ToggleButtonState(
        @StringRes private val labelRes: Int,
        @DrawableRes private val iconRes: Int,
        open val isEnabled: Boolean = true
    ) : DetailButtonState() {
        /**
         * Resources are looked up on every call, so a configuration change such as a new locale or
         * theme takes effect on the next render.
         */
        override fun getIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, iconRes)
        override fun getLabel(context: Context) = context.getString(labelRes)
    }

    data class WatchlistAddState(override val isEnabled: Boolean) : ToggleButtonState(StringIds2.watchlist, DrawableIds.watchlistAdd, isEnabled)
    data class WatchlistRemoveState(override val isEnabled: Boolean) : ToggleButtonState(StringIds2.watchlist, DrawableIds.watchlistRemove, isEnabled)
    data class TrackSeriesState(override val isEnabled: Boolean) : ToggleButtonState(StringIds2.series, DrawableIds.trackSeries, isEnabled)
    data class UnTrackSeriesState(override val isEnabled: Boolean) : ToggleButtonState(StringIds2.series, DrawableIds.untrackSeries, isEnabled)
    data class ErrorRetryState(override val isEnabled: Boolean) : ToggleButtonState(StringIds2.errorRetry, Drawables.errorRetry, isEnabled)

    object PrimaryState : ToggleButtonState(StringIds2.primary, DrawableIds.primary)
    object SecondaryState : ToggleButtonState(StringIds2.secondary, DrawableIds.secondary)
    object TertiaryState : ToggleButtonState(StringIds2.tertiary, DrawableIds.tertiary)
    object QuaternaryState : ToggleButtonState(StringIds2.quaternary, DrawableIds.quaternary)
    object QuinaryState : ToggleButtonState(StringIds2.quinary, DrawableIds.quaternary)

    /**
     * Carries the upsell model together with the button so code handling this state can reach it,
     * and the label is the cta string exactly as passed in.
     */
    data class MissingSubscriptionState(
        val upsellDiscover: UpsellDiscoverModel,
        private val cta: String
    ) : LabeledButtonState(cta) {
        override fun getText(): String = cta
    }
}
