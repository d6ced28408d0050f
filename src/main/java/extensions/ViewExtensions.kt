package extensions

import android.graphics.Rect
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

/*
 * Helpers of the custom views.
 */

fun View.inflater(): LayoutInflater = LayoutInflater.from(context)

fun View.layoutInflaterFor(): LayoutInflater = LayoutInflater.from(context)

/** True when the view is shown and some part of it lies on the screen. */
@get:JvmName("visibleOnScreen")
val View.isVisibleOnScreen: Boolean
    get() = isVisibleOnScreen()

fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())

fun View.setGone(gone: Boolean) {
    isVisible = !gone
}

/** The saved states of the group's children, keyed by their ids. */
fun saveChildrenState(group: ViewGroup): SparseArray<Parcelable> {
    val state = SparseArray<Parcelable>()
    for (i in 0 until group.childCount) group.getChildAt(i).saveHierarchyState(state)
    return state
}

fun restoreChildrenState(group: ViewGroup, state: SparseArray<Parcelable>) {
    for (i in 0 until group.childCount) group.getChildAt(i).restoreHierarchyState(state)
}
