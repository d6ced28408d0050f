package empty

import com.airbnb.epoxy.EpoxyController
import row.TextModel
import typehandlers.TypeHandler
import ug.LansaRixViewModel

/** A page without rows: the line that says so. */
class EmptyRule : TypeHandler {

    override val type: Class<*> = LansaRixViewModel.Empty::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        TextModel((item as LansaRixViewModel.Empty).message, 16f).id("empty").addTo(controller)
    }
}
