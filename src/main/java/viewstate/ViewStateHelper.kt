package viewstate

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

/** Saves and restores the states of a view group's children into one container of its own. */
object ViewStateHelper {

    fun saveChildState(parent: ViewGroup): SparseArray<Parcelable> {
        val states = SparseArray<Parcelable>()
        parent.children.forEach { it.saveHierarchyState(states) }
        return states
    }

    fun restoreChildState(parent: ViewGroup, states: SparseArray<Parcelable>) {
        parent.children.forEach { it.restoreHierarchyState(states) }
    }
}
