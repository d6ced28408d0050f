package utils

import android.view.View

/** Shows and hides the mobile guide's tooltip and cast views. */
object ViewUtils {

    /** Makes [view] visible and fully opaque (the cast button is faded out while a tooltip shows). */
    fun show(view: View) {
        view.alpha = 1f
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
