package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable

/**
 * Class for the configuration of a MediaTrackRole.
 *
 * @property schemeIdUri The URI identifying the scheme definition of the role
 * @property value The role value
 * @property id The identification of the value defined in the scheme definition
 */
data class MediaTrackRole(val schemeIdUri: String, val value: String? = null, val id: String? = null) : Parcelable {

    /**
     * schemeIdUri is non-null, so a null string read from the parcel becomes empty; the read order
     * schemeIdUri, value, id must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        schemeIdUri = parcel.readString() ?: "",
        value = parcel.readString(),
        id = parcel.readString()
    )

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schemeIdUri)
        parcel.writeString(value)
        parcel.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaTrackRole> {
            override fun createFromParcel(parcel: Parcel): MediaTrackRole {
                return MediaTrackRole(parcel)
            }

            override fun newArray(size: Int): Array<MediaTrackRole?> {
                return arrayOfNulls(size)
            }
        }
    }
}
