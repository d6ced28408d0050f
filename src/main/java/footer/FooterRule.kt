package footer

import app.components.FiltersComponent
import com.airbnb.epoxy.EpoxyController
import row.TextModel
import typehandlers.TypeHandler

/** The filters that close a page (its genres): their title. */
class FooterRule : TypeHandler {

    override val type: Class<*> = FiltersComponent::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        val footer = item as FiltersComponent
        TextModel(footer.title, 18f).id("footer", footer.id).addTo(controller)
    }
}
