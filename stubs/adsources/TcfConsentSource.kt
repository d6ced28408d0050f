package adsources

/** Stand-in for the ad library's consent source: hands the ad requests the stored TCF consent string. */
interface TcfConsentSource {
    fun getTcfConsentString(): String?
}
