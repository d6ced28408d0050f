package com.bitmovin.player.config.drm

import android.os.Parcel
import android.os.Parcelable

/**
 * An entry with a key and an optional key id, used by [ClearKeyConfiguration].
 *
 * @param key Key to be used to decrypt [kid] protected content.
 * @param kid Id of the key.
 */
class ClearKeyConfigurationEntry(
        val key: String,
        val kid: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes key, then kid. The Creator reads them in this order, so changing either side
        // swaps the two values.
        parcel.writeString(key)
        parcel.writeString(kid)
    }

    class Creator : Parcelable.Creator<ClearKeyConfigurationEntry> {
        override fun createFromParcel(source: Parcel) = ClearKeyConfigurationEntry(source.readString()!!, source.readString())
        override fun newArray(size: Int) = arrayOfNulls<ClearKeyConfigurationEntry>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ClearKeyConfigurationEntry> = Creator()
    }


}
