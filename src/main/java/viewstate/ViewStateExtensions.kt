package viewstate

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

/** The states of this view group's children, kept apart from the activity's container. */
fun ViewGroup.save(): SparseArray<Parcelable> = ViewStateHelper.saveChildState(this)

/** Gives this view group's children back the [states] that [save] kept. */
fun ViewGroup.restore(states: SparseArray<Parcelable>) = ViewStateHelper.restoreChildState(this, states)
