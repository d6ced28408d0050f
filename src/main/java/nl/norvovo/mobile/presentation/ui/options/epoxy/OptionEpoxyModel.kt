/*
 * An inflated Epoxy row that binds an OptionItem's icon and label from its OptionType and hands
 * clicks to an OptionClickListener. The setters return this so calls chain.
 */
package nl.norvovo.mobile.presentation.ui.options.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.OptionClickListener
import nl.norvovo.mobile.presentation.ui.options.model.OptionItem

/**
 * Epoxy model of one kebab-sheet row: icon and label of the option; a click hands the option on.
 * Its position in the sheet is its id.
 */
class OptionEpoxyModel : EpoxyModel<View>() {
    private var option: OptionItem? = null
    private var listener: OptionClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.view_option_item

    fun position(index: Int): OptionEpoxyModel {
        // Index 2 becomes id 2L, so two rows given one position share an id.
        id(index.toLong())
        return this
    }

    fun option(item: OptionItem): OptionEpoxyModel {
        option = item
        return this
    }

    fun onClickListener(clickListener: OptionClickListener): OptionEpoxyModel {
        listener = clickListener
        return this
    }

    override fun bind(view: View) {
        val item = option ?: return
        // The safe calls skip a view missing from the layout instead of failing.
        view.findViewById<ImageView>(R.id.option_icon)?.setImageResource(item.type.iconRes)
        view.findViewById<TextView>(R.id.option_label)?.setText(item.type.labelRes)
        // The listener field is read on click, so it calls whichever listener was last set.
        view.setOnClickListener { listener?.invoke(item.type) }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    /**
     * The listener is left out of equality, so swapping only the lambda does not rebind the row.
     */
    override fun equals(other: Any?): Boolean =
        other is OptionEpoxyModel && super.equals(other) && option == other.option

    override fun hashCode(): Int = 31 * super.hashCode() + (option?.hashCode() ?: 0)
}
