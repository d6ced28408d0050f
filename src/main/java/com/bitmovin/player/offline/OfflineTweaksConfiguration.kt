/*
 * Holds the single flag that decides whether offline DRM licenses are handled automatically,
 * defaulting to true, and parcels it as an int.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration

class OfflineTweaksConfiguration @JvmOverloads constructor(
        val shouldAutomaticallyHandleDrmLicenses : Boolean = true
) : Configuration() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean travels through the parcel as 1 or 0, and the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (shouldAutomaticallyHandleDrmLicenses) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineTweaksConfiguration> {

            override fun createFromParcel(parcel: Parcel) = OfflineTweaksConfiguration(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<OfflineTweaksConfiguration?> = arrayOfNulls(size)
        }
    }
}
