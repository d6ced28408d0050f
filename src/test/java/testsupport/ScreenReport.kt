package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Prints what a program's start shows: the screen's name and the texts of its visible views, in order. */
fun reportScreen(screen: String, root: View) {
    val texts = mutableListOf<String>()
    fun collect(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(root)
    println("First screen: $screen shows ${texts.joinToString(" | ")}")
}
