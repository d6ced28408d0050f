package adsources

/** Stand-in for the ad library's advertising-id source: hands the ad requests the device's advertising id. */
interface AdvertisementIdSource {
    suspend fun fetchAdvertisementInfoId(): String?
}
