/*
 * Collects optional player tweak switches and limits, each with a fixed default. The object is
 * Parcelable, but only timeChangedInterval crosses a Parcel, and every other field is back at its
 * default on the receiving side.
 */
package com.bitmovin.player.config

import android.os.Parcel
import android.os.Parcelable

import com.google.android.exoplayer2.upstream.cache.Cache

class TweaksConfiguration : Configuration {
    var languagePropertyNormalization = true
    var shouldApplyTtmlRegionWorkaround = true
    var devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList()
    var bandwidthEstimateWeightLimit: Int = DEFAULT_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT
    var timeChangedInterval = DEFAULT_TIME_CHANGED_EVENT_INTERVAL

    var localDynamicDashWindowUpdateInterval: Double? = null

    /**
     * Transient, so default Java serialization leaves it out, and so does Gson under its default
     * rules.
     */
    @Transient
    var exoPlayerCache: Cache? = null

    var disableThreadCorrection = false
    var shouldEmitAllPendingMetadataOnStreamEnd = false
    var useFiletypeExtractorFallbackForHls = false
    var useDrmSessionForClearPeriods = false

    internal constructor()

    /**
     * Chains to the no-argument constructor so every field starts at its default, then restores
     * only timeChangedInterval. For example, a bandwidthEstimateWeightLimit of 500 comes back as
     * 2000.
     */
    constructor(parcel: Parcel) : this() {
        timeChangedInterval = parcel.readDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with the Parcel constructor: one double and nothing else.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(timeChangedInterval)
    }

    companion object {
        const val DEFAULT_TIME_CHANGED_EVENT_INTERVAL = 0.2
        const val DEFAULT_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT = 2000

        @JvmField
        val CREATOR: Parcelable.Creator<TweaksConfiguration> = object : Parcelable.Creator<TweaksConfiguration> {
            override fun createFromParcel(parcel: Parcel): TweaksConfiguration {
                return TweaksConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<TweaksConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
