package typehandlers

import com.airbnb.epoxy.EpoxyController

/** Builds the Epoxy models of the placement items whose class is [type]. */
interface TypeHandler {
    val type: Class<*>

    fun handle(controller: EpoxyController, item: Any)
}
