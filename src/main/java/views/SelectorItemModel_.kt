/*
 * Epoxy row model for the selector. The item and clickListener setters fill it, and bind draws the
 * row from them. Equality covers the item, so Epoxy redraws a row when its item changes.
 */
package views

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import items.SelectorItem
import nl.norvovo.mobile.presentation.R

/**
 * Epoxy model of one selector row: shows the label, marks the current choice and reports the
 * item's index when clicked.
 */
class SelectorItemModel_ : EpoxyModel<View>() {
    private var item: SelectorItem? = null
    private var clickListener: ((Int) -> Unit)? = null

    override fun getDefaultLayout(): Int = R.layout.view_selector_item

    override fun id(id: Long): SelectorItemModel_ {
        super.id(id)
        return this
    }

    fun item(item: SelectorItem): SelectorItemModel_ {
        this.item = item
        return this
    }

    fun clickListener(listener: (Int) -> Unit): SelectorItemModel_ {
        clickListener = listener
        return this
    }

    override fun bind(view: View) {
        // With no item set, or a layout without the label, the row is left as it is.
        val current = item ?: return
        val label = view.findViewById<TextView>(R.id.selector_item_label) ?: return
        label.text = current.label
        view.isSelected = current.isSelected
        label.isSelected = current.isSelected
        // The listener is looked up at click time and receives the index, not the position in the
        // list.
        view.setOnClickListener { clickListener?.invoke(current.index) }
    }

    override fun unbind(view: View) {
        // Cleared so a recycled view stops reporting this model's index.
        view.setOnClickListener(null)
    }

    /**
     * clickListener is left out, so a model that differs only in its listener counts as equal and
     * is not rebound.
     */
    override fun equals(other: Any?): Boolean =
        other is SelectorItemModel_ && super.equals(other) && item == other.item

    override fun hashCode(): Int = 31 * super.hashCode() + (item?.hashCode() ?: 0)
}
