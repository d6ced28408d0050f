/*
 * Parcels an ad source type by writing its constant name and reading it back with valueOf, while
 * Gson maps each constant to the lowercase name given in its SerializedName annotation.
 */
package com.bitmovin.player.config.advertising

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Type of the advertising source.
 */
enum class AdSourceType : Parcelable {
    @SerializedName("ima")
    IMA,

    @SerializedName("unknown")
    UNKNOWN,

    @SerializedName("progressive")
    PROGRESSIVE;

    class Creator : Parcelable.Creator<AdSourceType> {
        override fun createFromParcel(parcel: Parcel): AdSourceType {
            // valueOf throws IllegalArgumentException if the string matches no constant, and the
            // !! fails on a null string.
            return AdSourceType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AdSourceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdSourceType> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
