/*
 * Holds one optional forward duration for a media type, 50.0 unless changed, and parcels it as a
 * single tagged value.
 */
package com.bitmovin.player.config.buffer

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration

class BufferMediaTypeConfiguration() : Configuration() {
    var forwardDuration: Double? = 50.0

    constructor(parcel: Parcel) : this() {
        // readValue gives back a boxed Double or null, and the safe cast turns anything else into
        // null, so a written null stays null instead of returning to 50.0.
        forwardDuration = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records the value's type as well, which lets a null be written and read back.
        parcel.writeValue(forwardDuration)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BufferMediaTypeConfiguration> = object : Parcelable.Creator<BufferMediaTypeConfiguration> {
            override fun createFromParcel(parcel: Parcel): BufferMediaTypeConfiguration {
                return BufferMediaTypeConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<BufferMediaTypeConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
