/*
 * Lists subtitle options as toggle rows, marks the selected one with an icon, and reports clicks
 * to a single optional callback. The adapter registers itself as its own item listener at
 * construction, so clicks coming from the base adapter are mapped back to the current list by
 * position. Replacing the list redraws every row.
 */
package selector

import app.ui2.SelectableAdapter
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.ui.rows.ToggleRowView
import subtitles.SubtitleItem

class OptionListAdapter : SelectableAdapter(), SelectableAdapter.ItemListener {

    private var items = emptyList<SubtitleItem>()
    private var onItemClickListener: ((Int, SubtitleItem) -> Unit)? = null

    init {
        addListener(this)
    }

    fun getItems(): List<SubtitleItem> {
        return items
    }

    fun setItems(value: List<SubtitleItem>) {
        items = value
        // Redraws all rows, because changes are not tracked per item.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((Int, SubtitleItem) -> Unit)?) {
        onItemClickListener = listener
    }

    fun findSelectedItem(): SubtitleItem? {
        // Returns the first item flagged as selected, or null when none is; any later flagged
        // items are ignored.
        return items.find { it.isSelected }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val holder = OptionViewHolder(ToggleRowView(parent.context))
        setupItemView(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the current list are skipped, and the row keeps whatever it showed
        // before.
        items.getOrNull(position)?.let { item ->
            val row = (holder as OptionViewHolder).view
            row.setIcon(
                if (item.isSelected) {
                    ContextCompat.getDrawable(
                        row.context,
                        DrawableIds.selectedIcon
                    )
                } else {
                    // The icon is cleared explicitly because recycled rows may still show a
                    // previous item's icon.
                    null
                }
            )
            row.setTitle(item.title)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // Clicks at positions outside the list, for example after it shrank, are dropped instead
        // of throwing.
        items.getOrNull(position)?.let { item ->
            onItemClickListener?.invoke(position, item)
        }
    }

    override fun onItemFocus(view: View, position: Int) {
        // Do nothing
    }

    override fun onItemFocusChanged(hasFocus: Boolean, itemView: View) {
        // Do nothing
    }

    class OptionViewHolder(
        val view: ToggleRowView
    ) : RecyclerView.ViewHolder(view)
}
