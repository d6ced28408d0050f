package nl.norvovo.mobile.presentation.ui.series.view

import app.extensions2.layoutInflater
import uiutils.load
import uiutils.resolveThemeColor
import extensions.themedContext
import seriesdetails.SeriesDetail
import seriesmodel.SeriesShortcutType
import designsystem.R
import instrumentation.ClickTracker
import databinding.SeriesShortcutBinding
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

/**
 * Displays a shortcut view for a specific series with details like thumbnail and title.
 * Supports an optional click action when the shortcut is clicked.
 */
class SeriesShortcutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    themedContext(context, R.attr.seriesShortcutStyle), // applies theme
    attrs,
    defStyleAttr,
) {

    /**
     * Passing this as parent puts the inflated layout straight inside this view.
     */
    private val binding = SeriesShortcutBinding.inflate(layoutInflater, this)

    /** Callback for click interactions with the shortcut. */
    var itemClickListener: ((SeriesDetail) -> Unit)? = null

    /** Current series details shown by the shortcut. */
    var seriesDetail: SeriesDetail? = null

    /**
     * The color is a theme attribute, resolved against the themed context on every call.
     */
    private fun applyTint(@AttrRes color: Int) {
        // Set the background drawable and tint color dynamically
        background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.series_shortcut_background,
            null,
        )
        // The tint replaces the drawable's own colors with the single resolved color.
        backgroundTintList = ColorStateList.valueOf(
            context.resolveThemeColor(color),
        )
    }

    /**
     * Binds detailed information to the shortcut UI.
     *
     * @param details The series details to display.
     * @param type The shortcut type that defines the tint color.
     */
    fun bindDetails(details: SeriesDetail, type: SeriesShortcutType) {
        applyTint(type.tintColor)
        seriesDetail = details

        // These four lines reverse showLoading and must stay in step with it.
        binding.seriesShortcutLoadingSpinner.isVisible = false
        binding.seriesShortcutThumbnail.isVisible = true
        binding.seriesShortcutTitle.isVisible = true
        binding.seriesShortcutChevron.isVisible = true

        // Display shortcut title and thumbnail image
        binding.seriesShortcutTitle.text = details.title
        binding.seriesShortcutThumbnail.load(details.imageUrl, R.drawable.placeholder)

        // Set an onClickListener to handle shortcut interactions
        setOnClickListener { view: View ->
            ClickTracker.trackClick(view)
            // The listener is read when clicked, so it can be set after binding, and it receives
            // the bound details rather than the current seriesDetail.
            itemClickListener?.invoke(details)
        }
    }

    /**
     * Shows a loading spinner and hides other views while data is being fetched.
     */
    fun showLoading() {
        binding.seriesShortcutLoadingSpinner.isVisible = true
        // Hide the thumbnail, title, and chevron during the loading state
        binding.seriesShortcutThumbnail.isInvisible = true
        binding.seriesShortcutTitle.isInvisible = true
        binding.seriesShortcutChevron.isInvisible = true
    }
}
