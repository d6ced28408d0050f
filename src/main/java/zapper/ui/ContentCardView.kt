/*
 * Shows a focusable card for one VideoModel, with a thumbnail, logo, progress bar, texts and two
 * tags. The constructor wraps the context in the card theme, inflates the binding into this layout
 * and sets the margins. setContent then fills every view from the model and hands the content type
 * and progress to bindProgress.
 */
package zapper.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.content.ContentType
import app.model.VideoModel
import app.extensions2.layoutInflater
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.resolveAttribute2
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.resources2.Drawables
import ui.binding.ProgressCardBinding

class ContentCardView(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes
    defStyleAttr: Int = 0
) : ConstraintLayout(context.withTheme(AttrIdsGroup.contentCardTheme), attrs, defStyleAttr) {

    private val binding = ProgressCardBinding.inflate(layoutInflater(), this)

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Margins go only above and below, so stacked cards are spaced apart while staying flush
        // at the sides.
        val margin = resources.getDimensionPixelSize(DimenIds.contentCardMargin)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, margin, 0, margin)
        }
    }

    fun setContent(model: VideoModel) {
        // This theme placeholder is shown directly when the image URL is empty, and also serves as
        // the error image if loading fails.
        val defaultImage = context.resolveAttribute2(AttrIdsGroup.thumbnailPlaceholder).resourceId

        // Clips the thumbnail to its outline, so the image follows the background's shape.
        binding.thumbnail.clipToOutline = true
        if (model.image.isNotEmpty()) {
            val size = resources.getDimensionPixelSize(DimenIds.thumbnailSize)
            binding.thumbnail.loadWithRetry(model.image, maxWidth = size) { builder ->
                builder.centerCrop()
                builder.error(defaultImage)
            }
        } else {
            binding.thumbnail.setImageResource(defaultImage)
        }

        binding.thumbnailLogo.loadWithThumbnail(model.logo, model.logoSignature)

        bindProgress(model.categoryType, model.progress)

        binding.descriptionText.text = model.title
        // When there is a subtitle, the title is held to one line to leave room for it; without
        // one it may wrap to two lines.
        binding.descriptionText.maxLines = if (model.subtitle.isNotEmpty()) 1 else 2
        // The subtitle shows only if the model asks for it and it has text; the text is assigned
        // even when the view is hidden.
        binding.infoSubtitle.visibility = if (model.showInfoSubtitle && model.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
        binding.infoSubtitle.text = model.subtitle
        binding.titleText.text = model.extra
        binding.titleText.contentDescription = model.extraContentDescription

        binding.tagSecond.setTag(model.tag)
        binding.tagFirst.setTag(model.availabilityTag)
    }

    /**
     * Only EPG and VOD change the drawable; any other type keeps the drawable the bar already has,
     * which may be left over from an earlier model.
     */
    private fun bindProgress(type: ContentType, progress: Int) {
        when (type) {
            ContentType.EPG ->
                binding.videoProgress.progressDrawable = ContextCompat.getDrawable(context, Drawables.progressEpg)
            ContentType.VOD ->
                binding.videoProgress.progressDrawable = ContextCompat.getDrawable(context, Drawables.progressVod)
            else -> Unit
        }

        binding.videoProgress.progress = progress

        // The bar shows only for positive progress: 0 hides it, while 35 shows it at 35.
        binding.videoProgress.isVisible = progress > 0
    }
}
