package header

import app.components.HeaderComponent
import com.airbnb.epoxy.EpoxyController
import device.DeviceType
import row.TextModel
import typehandlers.TypeHandler

/** A page's header (the broadcaster's name on its page), larger on a tablet. */
class HeaderRule(private val deviceType: DeviceType) : TypeHandler {

    override val type: Class<*> = HeaderComponent::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        val header = item as HeaderComponent
        TextModel(header.title, if (deviceType == DeviceType.TABLET) 32f else 24f).id("header", header.id).addTo(controller)
    }
}
