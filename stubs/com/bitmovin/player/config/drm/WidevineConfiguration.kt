/**
 * Stand-in for the player SDK's older Widevine DRM configuration: a DRMConfiguration for the Widevine system
 * (ExoPlayer's Widevine UUID) with the given license server URL; it parcels as its base class does.
 */
package com.bitmovin.player.config.drm

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.C

class WidevineConfiguration : DRMConfiguration {
    constructor(licenseUrl: String?) : super(licenseUrl, UUID)

    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val UUID: java.util.UUID = C.WIDEVINE_UUID

        @JvmField
        val CREATOR = object : Parcelable.Creator<WidevineConfiguration> {
            override fun createFromParcel(parcel: Parcel) = WidevineConfiguration(parcel)
            override fun newArray(size: Int) = arrayOfNulls<WidevineConfiguration>(size)
        }
    }
}
