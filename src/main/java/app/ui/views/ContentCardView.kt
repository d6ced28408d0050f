/*
 * Shows one live listing as a focusable card with poster, logo, badge gradient, title texts, an
 * optional progress bar and a tag, all taken from a LiveItem. setContent fills the inflated
 * binding and makes a tap anywhere on the card track the click and then run the item's
 * onItemClicked.
 */
package app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.extensions2.loadBitmap
import app.extensions2.loadResource
import app.extensions2.loadWithDefaultTransform
import app.resources2.Drawables
import app.livelist.ListItem.LiveItem
import app.network2.trackClick
import ui.binding.DetailCardBinding

class ContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: DetailCardBinding

    init {
        // Passing this as the parent attaches the layout's views directly to the card.
        binding = DetailCardBinding.inflate(LayoutInflater.from(context), this)
        // Focusable in touch mode as well, so the card can hold focus however it is reached.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun onContentClicked(item: LiveItem, view: View) {
        view.trackClick()
        item.onItemClicked.invoke()
    }

    fun setContent(model: LiveItem) {
        with(binding) {
            val content = model.liveModel
            when {
                // A null image loads the placeholder drawable, so the poster never keeps a stale
                // picture.
                content.image == null -> poster.loadResource(Drawables.thumbnailPlaceholder)
                else -> poster.loadWithDefaultTransform(content.image)
            }
            logo.loadBitmap(content.icon, content.iconSignature)
            badge.loadResource(Drawables.thumbnailGradient)
            subtitleText.text = content.title
            // With null progress the bar is hidden and its value left as it was; titleText is
            // likewise hidden when next is null.
            progress.isVisible = content.progress != null
            content.progress?.let { progress.progress = it }
            titleText.isVisible = content.next != null
            titleText.text = content.next
            setOnClickListener { onContentClicked(model, it) }
            tag.setTag(model.tagDisplay)
        }
    }
}
