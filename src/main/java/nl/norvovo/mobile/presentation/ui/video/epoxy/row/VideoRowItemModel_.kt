package nl.norvovo.mobile.presentation.ui.video.epoxy.row

import ae.VideoItem
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import extensions.loadImage
import nl.norvovo.mobile.presentation.R

/**
 * Epoxy model of one video row (an episode of the series detail): image, title, subtitle and
 * duration, marked when [selected]; the row and its options button report their clicks.
 */
class VideoRowItemModel_ : EpoxyModel<View>() {
    private var item: VideoItem? = null
    private var selected = false
    private var optionsClick: ((View) -> Unit)? = null
    private var itemClick: ((View) -> Unit)? = null

    override fun getDefaultLayout(): Int = R.layout.view_video_row_item

    fun item(item: VideoItem) = apply { this.item = item }

    fun selected(selected: Boolean) = apply { this.selected = selected }

    fun onOptionsClick(listener: (View) -> Unit) = apply { optionsClick = listener }

    fun onItemClick(listener: (View) -> Unit) = apply { itemClick = listener }

    override fun bind(view: View) {
        val video = item ?: return
        view.findViewById<ImageView>(R.id.video_row_item_image)?.loadImage(video.imageUrl, R.drawable.card_placeholder)
        view.findViewById<VideoRowInfoView>(R.id.video_row_item_info)?.apply {
            bindInfo(true, video.title, video.subtitle, true, video.duration, video.duration, null, null)
            setIsHighlight(selected)
        }
        view.isSelected = selected
        view.setOnClickListener { itemClick?.invoke(it) }
        view.findViewById<View>(R.id.video_row_item_options)?.setOnClickListener { optionsClick?.invoke(it) }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
        view.findViewById<View>(R.id.video_row_item_options)?.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is VideoRowItemModel_ && super.equals(other) && item == other.item && selected == other.selected

    override fun hashCode(): Int = 31 * (31 * super.hashCode() + (item?.hashCode() ?: 0)) + selected.hashCode()
}

/** A placeholder row while the videos load; [index] keeps the placeholders apart. */
class VideoRowPlaceholderModel_ : EpoxyModel<View>() {
    override fun getDefaultLayout(): Int = R.layout.view_video_row_placeholder

    fun index(index: Int) = apply { id("placeholder", index.toLong()) }
}

/** The arrow before or after the rows that tells which way the list was scrolled ([direction]: its ordinal). */
class VideoRowArrowModel : EpoxyModel<View>() {
    private var direction = 0

    override fun getDefaultLayout(): Int = R.layout.view_video_row_arrow

    fun direction(direction: Int) = apply {
        this.direction = direction
        id("arrow", direction.toLong())
    }

    override fun bind(view: View) {
        // The same arrow, pointing up or down.
        view.rotation = if (direction == 0) 180f else 0f
    }

    override fun equals(other: Any?): Boolean = other is VideoRowArrowModel && super.equals(other) && direction == other.direction

    override fun hashCode(): Int = 31 * super.hashCode() + direction
}

/** Adds a video row built by [block] (the form the controllers call). */
inline fun EpoxyController.videoRowItem(block: VideoRowItemModel_.() -> Unit) {
    VideoRowItemModel_().apply(block).addTo(this)
}

inline fun EpoxyController.videoRowPlaceholder(block: VideoRowPlaceholderModel_.() -> Unit) {
    VideoRowPlaceholderModel_().apply(block).addTo(this)
}
