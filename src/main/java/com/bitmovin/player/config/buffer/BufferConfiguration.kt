/*
 * Holds buffer thresholds and an optional buffer setting shared by audio and video. Only
 * audioAndVideo is written to and read from a Parcel, so a rebuilt instance takes both thresholds
 * from their initializers.
 */
package com.bitmovin.player.config.buffer

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration

class BufferConfiguration() : Configuration() {
    var startupThreshold: Double = 2.5
    var restartThreshold: Double = 5.0
    var audioAndVideo: BufferMediaTypeConfiguration? = null

    constructor(parcel: Parcel) : this() {
        // Reads the single value that writeToParcel writes; a null written there comes back as
        // null.
        audioAndVideo = parcel.readParcelable(BufferMediaTypeConfiguration::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(audioAndVideo, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BufferConfiguration> = object : Parcelable.Creator<BufferConfiguration> {
            override fun createFromParcel(parcel: Parcel): BufferConfiguration {
                return BufferConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<BufferConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
