/*
 * Shows a HighlightedModel as a focusable card with a thumbnail, a logo, an optional label, a
 * title and an optional subtitle. setContent fills the binding's views. The thumbnail load is
 * posted so that it runs after the view has a measured width.
 */
package app.ui3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.resources2.Drawables
import com.bumptech.glide.m_2
import highlight.HighlightedModel
import ui.binding.CardBinding

class ItemCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CardBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Focus is allowed in touch mode as well, so the card can take focus without a key press.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setContent(model: HighlightedModel) {
        loadThumbnail(model.image)
        binding.itemLogo.loadWithThumbnail(model.logo)
        // Visibility is set in both branches, so a card filled again with another model does not
        // keep a stale label or subtitle.
        if (model.label.isNullOrEmpty()) {
            binding.itemLabel.visibility = GONE
        } else {
            binding.itemLabel.visibility = VISIBLE
            binding.itemLabel.text = model.label
        }
        binding.ratingText.text = model.title
        if (model.subtitle.isEmpty()) {
            binding.itemSubtitle.visibility = GONE
        } else {
            binding.itemSubtitle.visibility = VISIBLE
            binding.itemSubtitle.text = model.subtitle
        }
    }

    private fun loadThumbnail(url: String) {
        // Posting defers the load until after layout; read earlier, thumbnail.width could still be
        // 0.
        binding.thumbnail.post {
            applyThumbnail(binding, url)
        }
    }

    private fun applyThumbnail(binding: CardBinding, url: String) {
        // The measured width is handed to loadWithRetry as horizontalPaddingPx.
        val width = binding.thumbnail.width
        binding.thumbnail.clipToOutline = true
        if (url.isNotEmpty()) {
            binding.thumbnail.loadWithRetry(
                url = url,
                horizontalPaddingPx = width,
                individualizeControls = ThumbnailConfigurer::configure,
            )
        } else {
            // An empty url shows the placeholder directly without starting a load.
            binding.thumbnail.setImageResource(Drawables.thumbnailPlaceholder)
        }
    }

    private object ThumbnailConfigurer {
        fun configure(builder: m_2) {
            builder.d()
            builder.c0(Drawables.thumbnailPlaceholder)
        }
    }

}
