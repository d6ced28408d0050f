/*
 * Turns a list of option items into one epoxy model per item, each given its list index, the item
 * and the shared click listener.
 */
package nl.norvovo.mobile.presentation.ui.options.epoxy

import nl.norvovo.mobile.presentation.ui.options.model.OptionClickListener
import com.airbnb.epoxy.TypedEpoxyController
import nl.norvovo.mobile.presentation.ui.options.model.OptionItem

class OptionsController(private val optionClickListener: OptionClickListener) : TypedEpoxyController<List<OptionItem>>() {

    override fun buildModels(types: List<OptionItem>) {
        types.let { list ->
            list.forEachIndexed { index, option ->
                OptionEpoxyModel()
                    .also {
                        // Each model gets its zero-based list index, so the third option gets 2.
                        it.position(index)
                        it.option(option)
                        it.onClickListener(optionClickListener)
                    }
                    .let { add(it) }
            }
        }
    }
}
