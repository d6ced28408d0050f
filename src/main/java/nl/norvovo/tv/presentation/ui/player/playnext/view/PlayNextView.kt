/*
 * Shows the item that plays next and starts it once, on a click or when a countdown reaches zero.
 * setModel stores the item, clears the one-shot flag and fills the title, subtitle and thumbnail
 * by item type. onCountdownTick writes the seconds left into the title text and hands the item to
 * dispatchPlayNext at zero. dispatchPlayNext picks the VOD or EPG listener by type and lets only
 * the first request per model through. Focus changes reload the thumbnail with the focused or
 * plain background.
 */
package nl.norvovo.tv.presentation.ui.player.playnext.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import ui.binding.ListItemBinding
import app.extensions2.loadTransformed
import app.network2.ViewClickInstrumentation
import overlay.OverlayTransformation
import playnext.PlayNextModel
import playnext.PlayNextType
import app.res.DimenIds
import app.res.StringIds2
import app.resources2.Drawables

class PlayNextView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context,
    attrs, defStyleAttr) {

    private val binding = ListItemBinding.inflate(LayoutInflater.from(context), this)

    private var model: PlayNextModel? = null
    private var vodListener: ((PlayNextModel) -> Unit)? = null
    private var epgListener: ((PlayNextModel) -> Unit)? = null

    /**
     * Set by the first dispatch and cleared only by setModel, so a click and a countdown reaching
     * zero cannot both start the same item.
     */
    private var playNextRequested = false
    init {
        isFocusable = true
        setOnClickListener {
            ViewClickInstrumentation.trackClick(it)
            // Clicks that arrive before setModel has been called are ignored.
            val epgItem = this@PlayNextView.model ?: return@setOnClickListener
            when (epgItem.type) {
                PlayNextType.VOD -> dispatchPlayNext(epgItem)
                // A click does not start EPG items
                PlayNextType.EPG -> {}
            }
        }
    }

    private fun dispatchPlayNext(item: PlayNextModel) {
        // Guards against dispatching twice; the request still counts when no listener is set.
        if(playNextRequested) return
        playNextRequested = true

        when (item.type) {
            PlayNextType.VOD -> vodListener?.invoke(item)
            PlayNextType.EPG -> epgListener?.invoke(item)
        }
    }

    private fun showEpgItem(item: PlayNextModel) {
        binding.footerText.text = item.title
        binding.subtitleText.text = context.getString(StringIds2.playNextEpgSubtitle)

        // EPG items show no thumbnail, whatever the model's imageUri holds.
        binding.imageView.isVisible = false
    }

    private fun loadThumbnail(url: String, focus: Boolean) {
        // An empty URL hides the image instead of loading nothing.
        if (url.isNotEmpty()) {
            binding.imageView.isVisible = true
            val drawable = if (focus) Drawables.thumbnailBackgroundFocused else Drawables.thumbnailBackground
            binding.imageView.background = ContextCompat.getDrawable(context, drawable)
            val size = resources.getDimensionPixelSize(DimenIds.playNextThumbnailSize)
            binding.imageView.loadTransformed(
                url,
                MultiTransformation(CenterCrop(), OverlayTransformation(Drawables.thumbnailBackground)),
                size
            )
        } else {
            binding.imageView.isVisible = false
        }
    }

    private fun showVodItem(item: PlayNextModel) {
        binding.footerText.text = item.title
        binding.subtitleText.text = context.getString(StringIds2.playNextVodSubtitle)

        // Loaded with the focused background, because setModel requests focus right after.
        loadThumbnail(item.imageUri, true)
    }

    fun onCountdownTick(secondsRemaining: Int) {
        binding.titleText.text = secondsRemaining.toString()

        // At zero, EPG items are dispatched too, unlike on a click.
        if(!playNextRequested && secondsRemaining == 0) {
            model?.let(::dispatchPlayNext)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        model?.let {
            // Reloads the thumbnail so its background follows the new focus state.
            it.imageUri?.let { url -> loadThumbnail(url, gainFocus) }
        }
    }

    fun setModel(model: PlayNextModel) {
        this.model = model
        // A new model may be dispatched again even if the previous one already was.
        playNextRequested = false
        when (model.type) {
            PlayNextType.VOD -> showVodItem(model)
            PlayNextType.EPG -> showEpgItem(model)
        }

        requestFocus()
    }

    fun setPlayNextEpgListener(fn: (PlayNextModel) -> Unit) {
        epgListener = fn
    }

    fun setPlayNextVodListener(fn: (PlayNextModel) -> Unit) {
        vodListener = fn
    }
}
