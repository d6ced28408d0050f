/*
 * Configures ClearKey DRM from one or more key entries, passing no license URL to the base class.
 * writeToParcel stores the entry count and then each entry, and the Creator reads the count and
 * rebuilds that many entries in the same order.
 */
package com.bitmovin.player.config.drm

import android.os.Parcel
import android.os.Parcelable

/**
 * [DRMConfiguration] for ClearKey content protection.
 *
 * @param entries Entries containing the keys used to decrypt the content.
 */
class ClearKeyConfiguration(
    vararg val entries: ClearKeyConfigurationEntry) : DRMConfiguration(null, DRMSystems.CLEARKEY_UUID) {

    /**
     * Builds a configuration with a single entry; kid defaults to null.
     */
    constructor(
        key: String,
        kid: String? = null) : this(ClearKeyConfigurationEntry(key, kid))

    /**
     * The base writeToParcel is not called, so the layout holds only the entries, matching what
     * the Creator reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val size = entries.size
        parcel.writeInt(size)
        for (i in 0 until size) {
            entries[i].writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ClearKeyConfiguration> {
        override fun createFromParcel(parcel: Parcel): ClearKeyConfiguration {
            val size = parcel.readInt()
            // A count of 0 gives an empty array, and each element reads its key and then its kid
            // from the shared Parcel.
            val entries = Array(size) {
                ClearKeyConfigurationEntry.CREATOR.createFromParcel(parcel)
            }

            return ClearKeyConfiguration(*entries)
        }

        override fun newArray(size: Int): Array<ClearKeyConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ClearKeyConfiguration> = Creator()
    }

}
