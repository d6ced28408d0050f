package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard, as the mobile guide hides it before it shows a tooltip and the mobile search opens and closes it. */
object KeyboardUtils {

    /** Hides the keyboard of the activity behind [context], if one is open. */
    fun hideKeyboard(context: Context) {
        var base: Context? = context
        while (base is ContextWrapper && base !is Activity) base = base.baseContext
        val activity = base as? Activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the keyboard for [view] (the mobile search's field when it gains focus). */
    fun showKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
