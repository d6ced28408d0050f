package aa

import android.view.View
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates

/** Where on screen the options sheet of this view's item points at: the view's centre. */
fun View.optionsAnchor(): Coordinates {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Coordinates(location[0] + width / 2, location[1] + height / 2)
}
