/*
 * Lists chapters in a RecyclerView and highlights the chapter that the playback position falls in.
 * setItems and setPlaybackPosition each store their value and then recompute the selection. A new
 * selection refreshes only the old and new selected rows. A click sends the position and chapter
 * to the optional listener, and focus swaps the row background.
 */
package app.garvelin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chapter.Chapter
import app.format.DurationFormatter
import app.res.ColorIds
import app.res.DrawableIds
import app.ui2.SelectableAdapter
import ui.binding.FrameTextBinding
import time.TimeSpan

class TimeMarkerAdapter(
    context: Context,
    private val timeMapper: DurationFormatter
) : SelectableAdapter(), SelectableAdapter.ItemListener {

    /**
     * The !! makes construction throw if this drawable resolves to null.
     */
    private val highlightBackground: Drawable = ContextCompat.getDrawable(context, DrawableIds.highlightBackground)!!

    private val normalColor = ContextCompat.getColor(context, ColorIds.normalColor)

    private val highlightColor = ContextCompat.getColor(context, ColorIds.highlightColor)

    private var items: List<Chapter> = emptyList()
    val items2 get() = items

    private var selectedItem: Chapter? = null
    val selectedItem2 get() = selectedItem

    private var playbackPosition: Long = 0

    private var clickListener: ((Int, Chapter) -> Unit)? = null

    /**
     * Registers this adapter as its own ItemListener so that its click and focus overrides get the
     * base class events.
     */
    init {
        addListener(this)
    }

    /**
     * Finds each chapter by equality and refreshes its first matching row. A null chapter or one
     * not in items gives -1 and is skipped.
     */
    private fun notifyItemsChanged(vararg chapters: Chapter?) {
        chapters.forEach { chapter ->
            chapter
                .let { items.indexOfFirst { it == chapter }.takeIf { it != -1 } }
                ?.let { position -> notifyItemChanged(position) }
        }
    }

    private fun setSelectedItem(item: Chapter?) {
        // Returning early when the selection is unchanged avoids refreshing rows for nothing.
        if (selectedItem == item) return

        val oldSelected = selectedItem

        selectedItem = item

        // Both rows are refreshed so the old one loses the highlight color and the new one gains
        // it.
        notifyItemsChanged(oldSelected, item)
    }

    /**
     * With starts in ascending order, this picks the last chapter that starts at or before the
     * position. For starts 0, 60000 and 120000 at position 90000, the first later start is at
     * index 2, so index 1 is selected. At 150000 no start is later, so the last chapter is
     * selected. An empty list, or a position before the first start, selects null.
     */
    private fun updateSelection() = setSelectedItem(
        when {
            items.isEmpty() || items.first().startTimeMs > playbackPosition -> null
            else -> items
                .indexOfFirst { it.startTimeMs > playbackPosition }
                .takeIf { it != -1 }
                ?.let { index -> items.getOrNull(index - 1) }
                ?: items.last()
        }
    )

    /**
     * Positions with no item are ignored.
     */
    override fun onItemClick(view: View, position: Int) {
        val item = items.getOrNull(position) ?: return
        clickListener?.invoke(position, item)
    }

    override fun onItemFocus(view: View, position: Int) {
        
    }

    override fun getItemCount() = items.size

    override fun onItemFocusChanged(isFocused: Boolean, itemView: View) {
        // A focused row gets highlightBackground and an unfocused row has its background cleared.
        itemView.background = if (isFocused) highlightBackground else null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TimeMarkerViewHolder
        bindItem2(vh, position)
    }

    fun bindItem2(
        holder: TimeMarkerViewHolder,
        position: Int
    ) {
        // Positions with no item are left unbound.
        val item = items2.getOrNull(position) ?: return

        with(holder.binding) {
            // Set on every bind so that each row can be clicked and focused, including in touch
            // mode.
            root.isClickable = true
            root.isFocusable = true
            root.isFocusableInTouchMode = true

            // The primary text is the chapter start formatted by DurationFormatter. The secondary
            // text is the title, colored by whether this chapter is selected.
            primaryText.text = timeMapper.formatDuration(TimeSpan.ofMillis(item.startTimeMs))

            secondaryText.text = item.title
            secondaryText.setTextColor(if (selectedItem2 == item) highlightColor else normalColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeMarkerViewHolder {
        val binding = FrameTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each new holder goes through setupItemView before it is returned.
        return TimeMarkerViewHolder(binding).also(::setupItemView)
    }

    fun setItems(value: List<Chapter>) {
        items = value
        // The full refresh comes first, then updateSelection. An old selection that is no longer
        // in the new list is not found there, so only the new row is refreshed.
        notifyDataSetChanged()
        updateSelection()
    }

    fun setPlaybackPosition(value: Long) {
        // Rows are refreshed only when the position moves into a different chapter.
        playbackPosition = value
        updateSelection()
    }

    fun setClickListener(value: ((Int, Chapter) -> Unit)?) {
        clickListener = value
    }

    class TimeMarkerViewHolder(val binding: FrameTextBinding) : RecyclerView.ViewHolder(binding.root)

}
