/*
 * Holds an integer x/y point that can travel through an Android Parcel, compares by value and
 * prints both values.
 */
package nl.norvovo.mobile.presentation.ui.options.model

import android.os.Parcel
import android.os.Parcelable

class Coordinates(val pointX: Int, val pointY: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coordinates) return false
        if (pointX != other.pointX) return false
        return pointY == other.pointY
    }

    override fun hashCode(): Int {
        var result = pointX
        // Mixes both fields with the usual 31 multiplier, so (1, 2) hashes to 33; equal points
        // always hash alike.
        result = 31 * result + pointY
        return result
    }

    override fun toString(): String = "Coordinates(x=$pointX, y=$pointY)"

    // PARCELABLE IMPLEMENTATION
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order matters: x is written before y, and createFromParcel reads them back in that
        // same order.
        out.writeInt(pointX)
        out.writeInt(pointY)
    }

    class CoordinatesCreator : Parcelable.Creator<Coordinates> {
        /**
         * Kotlin evaluates arguments left to right, so the first readInt becomes pointX.
         */
        override fun createFromParcel(parcel: Parcel): Coordinates = Coordinates(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinates> = CoordinatesCreator()
    }
}
