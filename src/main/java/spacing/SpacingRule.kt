/*
 * Adds one empty view to an Epoxy list for each spacing item it handles, as tall as the
 * home_row_spacing dimension and as wide as the list.
 */
package spacing

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import typehandlers.TypeHandler
import ug.DynamicHomeViewModel

/** The space that a page keeps between its header and its rows: the home's row spacing. */
class SpacingRule : TypeHandler {

    override val type: Class<*> = DynamicHomeViewModel.Spacing::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        SpaceModel().id("spacing").addTo(controller)
    }

    private class SpaceModel : EpoxyModel<View>() {
        /**
         * No layout resource is used, because buildView is overridden and makes the view in code.
         */
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
            // RecyclerView.LayoutParams are used because the view is placed directly in the list.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.home_row_spacing))
        }
    }
}
