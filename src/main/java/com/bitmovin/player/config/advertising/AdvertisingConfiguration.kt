/*
 * Holds the ad schedule, optional companion ad containers and two optional callbacks for the ads
 * setup. The schedule is turned into JSON through a custom adapter, and the companion containers
 * are left out of both JSON and Parcel. writeToParcel writes the schedule and then the two
 * callbacks, and the private Parcel constructor reads them in that same order.
 */
package com.bitmovin.player.config.advertising

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration
import com.bitmovin.player.json.AdvertisingScheduleAdapter

import com.google.gson.annotations.JsonAdapter as b_2

/**
 * Configuration object specifying the ad breaks and what ad will be played.
 */
class AdvertisingConfiguration : Configuration {

    /**
     * The [AdItem] instances that make up the ad schedule.
     */
    @field:b_2(AdvertisingScheduleAdapter::class) val schedule: Array<out AdItem>

    @Transient val companionAdContainers: List<CompanionAdContainer>?

    constructor(companionAdContainers: List<CompanionAdContainer>? = null, vararg adItems: AdItem) : super() {
        this.companionAdContainers = companionAdContainers
        this.schedule = adItems
    }

    /**
     * Delegates to the primary constructor with no companion containers.
     */
    constructor(vararg adItems: AdItem)
            : this(null, *adItems)

    var adsManagerAvailableCallback: AdsManagerAvailableCallback? = null

    var beforeInitialization: BeforeInitializationCallback? = null

    /**
     * Creates a [AdvertisingConfiguration] instance from a Parcel
     */
    private constructor(parcel: Parcel) : super(parcel) {
        // A null array read from the Parcel becomes an empty schedule.
        schedule = parcel.createTypedArray(AdItem.CREATOR) ?: arrayOf()
        companionAdContainers = null
        adsManagerAvailableCallback = parcel.readParcelable<Parcelable>(
                AdsManagerAvailableCallback::class.java.classLoader) as AdsManagerAvailableCallback?
        beforeInitialization = parcel.readParcelable<Parcelable>(
                BeforeInitializationCallback::class.java.classLoader) as BeforeInitializationCallback?
    }

    override fun writeToParcel(parcelDestination: Parcel, flags: Int) {
        parcelDestination.writeTypedArray(this.schedule, flags)
        // A callback that is not Parcelable is written as null, so the rebuilt copy has no
        // callback in that case.
        parcelDestination.writeParcelable(adsManagerAvailableCallback as? Parcelable, flags)
        parcelDestination.writeParcelable(beforeInitialization as? Parcelable, flags)
    }

    companion object {

        /**
         * Creator implementation for `Parcelable.Creator<AdvertisingConfiguration>` interface,
         * which serves as a method to instantiate a Parcelled object.
         */
        @JvmField val CREATOR: Parcelable.Creator<AdvertisingConfiguration> =
                object : Parcelable.Creator<AdvertisingConfiguration> {
                    override fun createFromParcel(parcelSource: Parcel) = AdvertisingConfiguration(parcelSource)
                    override fun newArray(size: Int) = arrayOfNulls<AdvertisingConfiguration>(size)
                }
    }
}
