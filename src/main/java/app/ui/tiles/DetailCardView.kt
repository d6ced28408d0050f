/*
 * Shows a video as a focusable detail card: construction applies the detail card theme, inflates
 * the header layout, resolves the placeholder drawable once and gives the card wrap-content layout
 * params with a right margin. setContent then loads a top-rounded thumbnail and the logo and fills
 * the texts and tags from the VideoModel.
 */
package app.ui.tiles

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.extensions2.inflaterFor
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.res.DrawableIds
import app.model.VideoModel
import com.bumptech.glide.load.resource.bitmap.l_2
import rounding.CornerRadiusTransformation
import ui.binding.DetailHeaderBinding

/**
 * Detail card view for a video model.
 */
class DetailCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context.withTheme(AttrIdsGroup.detailCardTheme), attrs, defStyleAttr) {

    private val binding: DetailHeaderBinding = DetailHeaderBinding.inflate(
        inflaterFor(this),
        this,
    )

    /**
     * Resolved against the themed context's theme, once per view, and reused for every load.
     */
    private val placeholder: Drawable? = ResourcesCompat.getDrawable(
        resources,
        DrawableIds.cardPlaceholder,
        this.context.theme
    )

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // The margin goes on the right side only; these params are set in the constructor, before
        // any parent adds the view.
        val margin = resources.getDimensionPixelSize(DimenIds.cardEndMargin)
        val layoutParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layoutParam.setMargins(0, 0, margin, 0)
        layoutParams = layoutParam
    }

    /**
     * Sets item content from video model.
     */
    fun setContent(model: VideoModel) {
        val imageSize = resources.getDimensionPixelSize(DimenIds.detailCardImageWidth)
        // Rounds only the top corners with the card corner radius and passes the cached
        // placeholder to d0; unlike ProgramCardView, an empty URL still goes to loadWithRetry.
        binding.thumbImage.loadWithRetry(
            url = model.image,
            width = imageSize
        ) { builder ->
            builder.u0(
                l_2(),
                CornerRadiusTransformation(
                    resources.getDimensionPixelSize(DimenIds.cardCornerRadius),
                    0,
                    CornerRadiusTransformation.CornerType.TOP
                )
            )
            builder.d0(placeholder)
        }

        binding.thumbLogo.loadWithThumbnail(model.logo, model.logoSignature)

        // The fields cross over: the footer text shows the title and the title text shows the
        // subtitle.
        binding.footerText.text = model.title
        binding.titleText.text = model.subtitle

        binding.subtitleText.text = model.extra
        binding.subtitleText.contentDescription = model.extraContentDescription

        binding.secondTagView.setTag(model.tag)
        binding.firstTagView.setTag(model.availabilityTag)
    }
}
