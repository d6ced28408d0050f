/*
 * Shows a series as a focusable card: it applies the series card theme, inflates the tag row
 * layout, resolves the placeholder once and sets wrap-content params with a right margin.
 * setContent loads the thumbnail with its left corners rounded, loads the logo and fills the
 * title, episode count and tag.
 */
package app.ui.tiles

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.extensions2.inflaterFor
import app.extensions2.loadWithPlaceholder
import app.extensions2.loadWithThumbnail
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.res.DrawableIds
import app.series.SeriesModel
import com.bumptech.glide.load.resource.bitmap.l_2
import rounding.CornerRadiusTransformation
import transform.CombinedTransformation
import ui.binding.TagRowBinding

/**
 * Image card view for series display.
 */
class ImageCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context.withTheme(AttrIdsGroup.seriesCardTheme), attrs, defStyleAttr) {

    private val binding: TagRowBinding = TagRowBinding.inflate(
        inflaterFor(this),
        this,
    )

    /**
     * Resolved once against the themed context and reused by every setContent call.
     */
    private val placeholder: Drawable? = ResourcesCompat.getDrawable(
        resources,
        DrawableIds.cardPlaceholder,
        this.context.theme
    )

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        val margin = resources.getDimensionPixelSize(DimenIds.cardEndMargin)
        val layoutParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layoutParam.setMargins(0, 0, margin, 0)
        layoutParams = layoutParam
    }

    /**
     * Sets item content from series model.
     */
    fun setContent(model: SeriesModel) {
        val imageSize = resources.getDimensionPixelSize(DimenIds.seriesCardImageWidth)
        // The transformation is passed positionally between named arguments: l_2() combined with
        // rounding of the left corners by the card corner radius, and the image is requested at
        // the series card width.
        binding.thumbImage.loadWithPlaceholder(
            url = model.image,
            placeHolder = placeholder,
            CombinedTransformation(
                l_2(),
                CornerRadiusTransformation(
                    resources.getDimensionPixelSize(DimenIds.cardCornerRadius),
                    0,
                    CornerRadiusTransformation.CornerType.LEFT
                )
            ),
            width = imageSize
        )

        binding.thumbLogo.loadWithThumbnail(model.logo, model.logoSignature)

        // valueText carries the title and labelText the episode count text.
        binding.valueText.text = model.title
        binding.labelText.text = model.episodeCountText
        binding.tagView.setTag(model.tag)
    }
}
