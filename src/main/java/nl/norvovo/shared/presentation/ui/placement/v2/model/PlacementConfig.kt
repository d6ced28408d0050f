/*
 * Defines the two navigation targets a placement can open, a placement page or a component page,
 * each identified by an id string. Both variants implement Parcelable by hand: the id is the only
 * value written, and CREATOR reads it back in the same order. Equality and hashing depend only on
 * the id, and the type check makes an OpenPlacementPage never equal an OpenComponentPage with the
 * same id.
 */
package nl.norvovo.shared.presentation.ui.placement.v2.model

import android.os.Parcel
import android.os.Parcelable

sealed class PlacementConfig : Parcelable {
    class OpenPlacementPage(val id: String) : PlacementConfig() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The single written field must match the single readString in CREATOR; adding a field
            // means changing both in the same order.
            dest.writeString(id)
        }

        override fun describeContents(): Int = 0

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenPlacementPage) return false

            if (id != other.id) return false

            return true
        }

        override fun toString(): String {
            return "OpenPlacementPage(id=$id)"
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenPlacementPage> {
                    override fun createFromParcel(parcel: Parcel): OpenPlacementPage {
                        // Throws if the parcel holds a null string where the id should be.
                        return OpenPlacementPage(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<OpenPlacementPage?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    class OpenComponentPage(val id: String) : PlacementConfig() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This must stay in step with createFromParcel below, which reads exactly one string.
            dest.writeString(id)
        }

        override fun describeContents(): Int = 0

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Instances of the sibling OpenPlacementPage type fail here even when their ids match.
            if (other !is OpenComponentPage) return false

            if (id != other.id) return false

            return true
        }

        override fun toString(): String {
            return "OpenComponentPage(id=$id)"
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenComponentPage> {
                    override fun createFromParcel(parcel: Parcel): OpenComponentPage {
                        // As with the other variant, a missing id string in the parcel throws.
                        return OpenComponentPage(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<OpenComponentPage?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
