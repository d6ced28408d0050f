package savedstate

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/** A view's own saved state with its children's states inside, so children with the same ids in several such views don't clash. */
class ChildSavedState : View.BaseSavedState {
    var childStates: SparseArray<Parcelable>? = null

    /** The same, under the names the highlighted and video rows read. */
    var childrenState by this::childStates
    var array by this::childStates

    constructor(superState: Parcelable?) : super(superState)

    private constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        childStates = source.readSparseArray<Parcelable>(loader) as SparseArray<Parcelable>?
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childStates as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ChildSavedState> = object : Parcelable.ClassLoaderCreator<ChildSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?) = ChildSavedState(source, loader)
            override fun createFromParcel(source: Parcel) = ChildSavedState(source, null)
            override fun newArray(size: Int) = arrayOfNulls<ChildSavedState>(size)
        }
    }
}
