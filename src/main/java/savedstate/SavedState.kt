package savedstate

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/** The saved state of a view that keeps its children's states itself ([childrenState]). */
class SavedState : View.BaseSavedState {

    var childrenState: SparseArray<Parcelable>? = null

    /** The same, under the name the video row reads. */
    var array: SparseArray<Parcelable>?
        get() = childrenState
        set(value) {
            childrenState = value
        }

    constructor(superState: Parcelable?) : super(superState)

    private constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        childrenState = source.readSparseArray<Parcelable>(loader) as SparseArray<Parcelable>?
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childrenState as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?) = SavedState(source, loader)

            override fun createFromParcel(source: Parcel) = SavedState(source, SavedState::class.java.classLoader)

            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }
}
