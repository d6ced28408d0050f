/*
 * Shows day tabs built from EpgDayModel entries, one text row each. The selected tab is tracked in
 * each model's own mutable isSelected flag, not in the adapter. selectPosition updates those
 * flags, and onBindViewHolder shows each one as the row's activated state. Focus changes swap the
 * font of the row's text.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.epg.model.EpgDayModel
import app.res.IdIds
import app.res.IntegerIds
import ui.binding.SingleTextRootBinding

class TabAdapter(
    itemListener: SelectableAdapter.ItemListener? = null
) : SelectableAdapter(itemListener) {

    private var items: List<EpgDayModel> = emptyList()

    fun getItems(): List<EpgDayModel> = items

    fun getItemDataAt(position: Int) = items.getOrNull(position)?.epgDay

    /**
     * Example: with tab 1 selected, selectPosition(3) notifies only positions 1 and 3. A negative
     * or too-large position clears every flag.
     */
    fun selectPosition(selectedPosition: Int) {
        items.forEachIndexed { position, epgDayModel ->
            val shouldBeSelected = position == selectedPosition
            if (epgDayModel.isSelected != shouldBeSelected) {
                epgDayModel.isSelected = shouldBeSelected
                notifyItemChanged(position)
            }
        }
    }

    fun setItems(data: List<EpgDayModel>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * If itemView has no TextView with that id, the font is left unchanged.
     */
    override fun onItemFocusChanged(hasFocus: Boolean, itemView: View) {
        val typeface = if (hasFocus) {
            ResourcesCompat.getFont(itemView.context, IntegerIds.a)
        } else {
            ResourcesCompat.getFont(itemView.context, IntegerIds.b)
        }

        itemView.findViewById<TextView>(IdIds.X0)?.typeface = typeface
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This hard cast holds because onCreateViewHolder only ever creates TabHolder.
        bindItem(holder as TabHolder, position)
    }

    fun bindItem(holder: TabHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            text.text = item.title
            root.tag = item.title
            root.isActivated = item.isSelected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TabHolder(
            SingleTextRootBinding.inflate(inflater, parent, false)
        ).also { holder ->
            setupItemView(holder)
        }
    }

    class TabHolder(val binding: SingleTextRootBinding) : RecyclerView.ViewHolder(binding.root)
}
