package empty

import com.airbnb.epoxy.EpoxyController
import row.TextModel
import typehandlers.TypeHandler
import ug.DynamicHomeViewModel

/** A page without rows: the line that says so. */
class EmptyRule : TypeHandler {

    override val type: Class<*> = DynamicHomeViewModel.Empty::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        TextModel((item as DynamicHomeViewModel.Empty).message, 16f).id("empty").addTo(controller)
    }
}
