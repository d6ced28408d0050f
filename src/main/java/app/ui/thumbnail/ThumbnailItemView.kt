/*
 * Shows one focusable card with a thumbnail image, a logo, a title and an optional tag, all taken
 * from a SeriesModel. The image is loaded from model.image when it is non-empty. Otherwise the
 * view uses a placeholder resolved from the theme, and the same placeholder is the error image for
 * the load.
 */
package app.ui.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.layoutInflater
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.resolveAttributeTypedValue
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import app.res.DimenIds
import ui.binding.TagCardBinding
import ui.state.SeriesModel

class ThumbnailItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withTheme(AttrIdsGroup.thumbnailItemViewTheme),
    attrs,
    defStyleAttr,
) {

    private val binding = TagCardBinding.inflate(layoutInflater, this)

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        val margin = resources.getDimensionPixelSize(DimenIds.thumbnailItemMargin)
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply { setMargins(margin, margin, margin, margin) }
    }

    fun setContent(model: SeriesModel) {
        // Shown while loading, on failure and when the model has no image.
        val fallbackResourceId = context
            .resolveAttributeTypedValue(
                attr = AttrIdsGroup.thumbnailPlaceholder,
            )
            .resourceId
        // An empty image string skips the load and shows the placeholder directly; otherwise the
        // load is capped at thumbnailImageWidth pixels, center-cropped, and falls back to the
        // placeholder on error.
        if (model.image.isNotEmpty()) {
            binding.thumbnail.loadWithRetry(
                url = model.image,
                maxWidth = resources.getDimensionPixelSize(DimenIds.thumbnailImageWidth),
            ) {
                it.centerCrop()
                it.error(fallbackResourceId)
            }
        } else {
            binding.thumbnail.setImageResource(fallbackResourceId)
        }

        binding.thumbnailLogo.loadWithThumbnail(model.logo, model.logoSignature)
        binding.label.text = model.title

        // The tag shows only when it is non-null and showTag is true; a null tag, or one with
        // showTag false, hides the view with GONE.
        if (model.tag != null && model.showTag) {
            binding.itemTag.visibility = View.VISIBLE
            binding.itemTag.setTag(model.tag)
        } else {
            binding.itemTag.visibility = View.GONE
        }
    }
}
