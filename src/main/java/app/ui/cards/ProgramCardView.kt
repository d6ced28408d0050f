/*
 * Binds a DynamicVideoModel to a focusable, themed program card: setContent loads thumbnail and
 * logo, fills the texts and tags, updates progress through updateProgress and installs click
 * handlers. Every field is rewritten on each call, so one view can be rebound to a new model.
 */
package app.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.content.ContentType
import app.extensions2.inflaterFor
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.resolveAttributeData
import app.extensions2.withTheme
import app.network2.ViewClickInstrumentation
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.resources2.Drawables
import app.video.model.DynamicVideoModel
import ui.binding.ProgramCardBinding

/**
 * Program card view with thumbnail, logo, texts and progress.
 */
class ProgramCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context.withTheme(AttrIdsGroup.programCardTheme), attrs, defStyleAttr) {

    private val binding: ProgramCardBinding = ProgramCardBinding.inflate(
        inflaterFor(this),
        this,
    )

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Sets item content from the dynamic video model.
     */
    fun setContent(model: DynamicVideoModel) {
        val video = model.videoModel
        // The placeholder comes from a theme attribute, so it follows the program card theme; it
        // is shown directly when there is no image URL and is handed to c0 during a load.
        val placeholderId = context
            .resolveAttributeData(AttrIdsGroup.programCardPlaceholder)
            .resourceId

        if (video.image.isNotEmpty()) {
            val imageSize = resources.getDimensionPixelSize(DimenIds.programCardImageWidth)
            binding.thumbnail.loadWithRetry(
                url = video.image,
                width = imageSize
            ) { builder ->
                builder.d()
                builder.c0(placeholderId)
            }
        } else {
            binding.thumbnail.setImageResource(placeholderId)
        }

        binding.thumbnailLogo.loadWithThumbnail(video.logo, video.logoSignature)

        updateProgress(video.categoryType, video.progress)

        binding.detailText.text = video.title
        // The title gets two lines when there is no subtitle and one when there is, so an empty
        // subtitle leaves room for a wrapped title.
        binding.detailText.maxLines = if (video.subtitle.isEmpty())
            2 else
            1

        binding.infoSubtitle.isVisible = video.subtitle.isNotEmpty()
        binding.infoSubtitle.text = video.subtitle

        binding.titleText.text = video.extra
        binding.titleText.contentDescription = video.extraContentDescription

        binding.secondTag.tag = video.tag
        binding.firstTag.tag = video.availabilityTag

        // A null callback clears the listener; otherwise the handler returns true to consume the
        // long press.
        setOnLongClickListener(model.onItemLongClicked?.let {
            { _: View ->
                it()
                true
            }
        })
        // Replaced on every bind, so a reused card never calls a previous model's callback.
        setOnClickListener { view ->
            ViewClickInstrumentation.trackClick(view)
            model.onItemClicked()
        }
    }

    /**
     * EPG and VOD pick their own progress drawable; other types keep whatever drawable was set
     * before, including one from an earlier bind. The bar shows only for positive progress: 0
     * hides it, 40 shows it.
     */
    private fun updateProgress(contentType: ContentType, progress: Int) {
        when (contentType) {
            ContentType.EPG -> binding.videoProgress.progressDrawable = ContextCompat.getDrawable(context, Drawables.epgProgress)
            ContentType.VOD -> binding.videoProgress.progressDrawable = ContextCompat.getDrawable(context, Drawables.vodProgress)
            else -> Unit
        }
        binding.videoProgress.progress = progress
        binding.videoProgress.isVisible = progress > 0
    }
}
