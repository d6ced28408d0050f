/*
 * Renders one series item as a card. setContent copies the model's image, logo, title and tag into
 * the inflated tag layout, then routes clicks and long clicks back to the model. The card theme is
 * wrapped around the context before the superclass sees it, so the placeholder and background
 * attributes below are looked up in that theme.
 */
package app.ui.cards2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.layoutInflaterOf
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.resolveAttribute2
import app.extensions2.resolveAttributeData
import app.extensions2.withTheme
import app.network2.ViewClickInstrumentation
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.series4.DynamicSeriesModel
import ui.binding.TagBinding

class ListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context.withTheme(AttrIdsGroup.cardTheme), attrs, defStyleAttr) {
    private val binding: TagBinding = TagBinding.inflate(layoutInflaterOf(), this)

    fun setContent(model: DynamicSeriesModel) {
        binding.apply {
            val content = model.seriesModel
            // The same themed placeholder is shown directly when the image string is empty, and is
            // used as the error image when a load fails.
            val resourceId = context.resolveAttribute2(AttrIdsGroup.thumbnailPlaceholder).resourceId

            if (content.image.isNotEmpty()) {
                val size = resources.getDimensionPixelSize(DimenIds.thumbnailSize)
                firstIcon.loadWithRetry(content.image, maxWidth = size) { builder ->
                    builder.centerCrop()
                    builder.error(resourceId)
                }
            } else firstIcon.setImageResource(resourceId)

            secondIcon.loadWithThumbnail(content.logo, content.logoSignature)
            titleText.text = content.title
            tagView.setTag(content.tag)
        }

        setOnClickListener { view ->
            ViewClickInstrumentation.trackClick(view)
            model.onItemClicked()
        }
        // When the model has no long-click callback, null is passed, which clears any listener
        // left by an earlier setContent. Otherwise the listener returns true so the long press is
        // consumed.
        setOnLongClickListener(model.onItemLongClicked?.let { onLongClick ->
            View.OnLongClickListener {
                onLongClick()
                true
            }
        })
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundColor(context.resolveAttributeData(AttrIdsGroup.background))
    }
}
