package views

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R

/**
 * Epoxy model of the selector's single error row, shown when there is nothing to choose from.
 */
class SelectorItemErrorModel_ : EpoxyModel<View>() {

    override fun getDefaultLayout(): Int = R.layout.view_selector_item_error

    override fun id(id: Long): SelectorItemErrorModel_ {
        super.id(id)
        return this
    }
}
