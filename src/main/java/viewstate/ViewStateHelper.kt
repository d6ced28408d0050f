package viewstate

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

/** Saves and restores the states of a view group's children into a container of its own. */
object ViewStateHelper {
    fun saveChildState(group: ViewGroup): SparseArray<Parcelable> =
        SparseArray<Parcelable>().also { states -> group.children.forEach { it.saveHierarchyState(states) } }

    fun restoreChildState(group: ViewGroup, states: SparseArray<Parcelable>) =
        group.children.forEach { it.restoreHierarchyState(states) }
}
