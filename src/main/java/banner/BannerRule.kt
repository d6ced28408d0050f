package banner

import app.components.PlacementComponent
import com.airbnb.epoxy.EpoxyController
import row.TextModel
import typehandlers.TypeHandler

/** A page's placements strip (the broadcasters it holds): the strip's title over their names. */
class BannerRule : TypeHandler {

    override val type: Class<*> = PlacementComponent::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        val banner = item as PlacementComponent
        TextModel(banner.title, 18f).id("banner", banner.id).addTo(controller)
        TextModel(banner.items.joinToString("  ·  ") { it.title }, 14f).id("banner-items", banner.id).addTo(controller)
    }
}
