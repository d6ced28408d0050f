/*
 * Enum of content kinds that can travel in a Parcel by writing its constant name as a string and
 * reading it back by name.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable

enum class ContentType : Parcelable {
    VIDEOS,
    SERIES;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class ContentTypeCreator : Parcelable.Creator<ContentType> {
        /**
         * Reads back the name written by writeToParcel; a null or unknown name throws instead of
         * producing a value.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<ContentType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentType> = ContentTypeCreator()
    }
}
