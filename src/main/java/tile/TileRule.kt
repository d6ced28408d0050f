package tile

import com.airbnb.epoxy.EpoxyController
import row.TextModel
import typehandlers.TypeHandler
import ug.DynamicHomeViewModel

/** A tile standing on its own in a page (outside a row): its title and subtitle. */
class TileRule : TypeHandler {

    override val type: Class<*> = DynamicHomeViewModel.Tile::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        val tile = item as DynamicHomeViewModel.Tile
        TextModel(listOfNotNull(tile.title, tile.subtitle).joinToString("\n"), 16f).id("tile", tile.id).addTo(controller)
    }
}
