/*
 * Parcels any value as a Parcelable and reads it back with this object's own class loader.
 */
package com.bitmovin.player.core.media

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import kotlinx.parcelize.Parceler

internal object ParcelableSerializer : Parceler<Any?> {

    override fun create(parcel: Parcel): Any? {
        val loader = ParcelableSerializer::class.java.classLoader
        // API 33 and above use the typed readParcelable overload, while older levels fall back to
        // the deprecated one.
        return if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(loader, Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(loader)
        }
    }

    /**
     * A value that is not Parcelable becomes null through as?.
     */
    override fun Any?.write(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this as? Parcelable, flags)
    }
}
