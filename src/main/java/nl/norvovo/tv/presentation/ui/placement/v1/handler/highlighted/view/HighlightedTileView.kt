package nl.norvovo.tv.presentation.ui.placement.v1.handler.highlighted.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.extensions2.loadWithThumbnail
import app.resources2.Drawables
import highlight.HighlightedModel
import nl.norvovo.tv.presentation.R

/** An editorial row's tile: its image at a card's size with its logo on it, then its label, title and subtitle, a line each. */
class HighlightedTileView(context: Context) : LinearLayout(context) {
    private val image = ImageView(context)
    private val logo = ImageView(context)
    private val texts = List(3) { AppCompatTextView(context) }

    init {
        orientation = VERTICAL
        isFocusable = true
        isFocusableInTouchMode = true
        val width = resources.getDimensionPixelSize(R.dimen.tv_card_image_width)
        val logoSize = resources.getDimensionPixelSize(R.dimen.tv_card_logo_size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setBackgroundResource(Drawables.thumbnailPlaceholder)
        addView(FrameLayout(context).apply {
            addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The logo lies on the image's bottom corner, as on the other cards.
            addView(logo, FrameLayout.LayoutParams(logoSize, logoSize, Gravity.BOTTOM or Gravity.START))
        }, LayoutParams(width, resources.getDimensionPixelSize(R.dimen.tv_card_image_height)))
        texts.forEach {
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            addView(it, LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun setContent(model: HighlightedModel) {
        image.loadWithThumbnail(model.image)
        logo.loadWithThumbnail(model.logo)
        // A missing label or an empty subtitle takes no line.
        texts.zip(listOf(model.label, model.title, model.subtitle)).forEach { (view, text) ->
            view.isVisible = !text.isNullOrEmpty()
            view.text = text
        }
    }
}
