package nl.norvovo.mobile.presentation.ui.live.view

import live.LiveTile
import nl.norvovo.mobile.presentation.ui.live.epoxy.LiveController

/** The live row's controller's click listener, under the setter name the live row calls. */
internal fun LiveController.setItemClickListener(listener: ((Int, LiveTile) -> Unit)?) {
    itemClickListener = listener
}
