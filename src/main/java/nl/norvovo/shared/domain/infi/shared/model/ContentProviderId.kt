/*
 * Identifies a content provider by a value string and a lowercase slug, as a sealed set that can
 * be Java-serialized. Fifteen named objects carry both strings. All carries neither, and Unknown
 * wraps an unrecognized API value with no slug. The companion exposes a lookup map from value to
 * object covering only the fifteen named providers.
 */
package nl.norvovo.shared.domain.infi.shared.model

import java.io.Serializable

@Suppress("MaxLineLength")
sealed class ContentProviderId(@get:JvmName("getValue") val value: String?, @get:JvmName("getSlug") val slug: String?) : Serializable {

    data object Nlpo : ContentProviderId("Nlpo", "nlpo")

    data object Rpo : ContentProviderId("Rpo", "rpo")

    data object Rtl : ContentProviderId("Rtl", "rtl")

    data object Npo : ContentProviderId("Npo", "npo")

    data object RtlDeutschland : ContentProviderId("RtlDeutschland", "rtl_deutschland")

    data object Vrt : ContentProviderId("Vrt", "vrt")

    data object Talpa : ContentProviderId("Talpa", "talpa")

    data object Insight : ContentProviderId("Insight", "insight")

    data object Bbc : ContentProviderId("Bbc", "bbc")

    data object AeNetworks : ContentProviderId("AeNetworks", "ae_networks")

    data object PebbleTv : ContentProviderId("PebbleTv", "pebble_tv")

    data object NbcUniversal : ContentProviderId("NbcUniversal", "nbc_universal")

    data object CuriosityStream : ContentProviderId("CuriosityStream", "curiosity_stream")

    data object MediaGlobeNetworks : ContentProviderId("MediaGlobeNetworks", "media_globe_networks")

    data object KompasPublishing : ContentProviderId("KompasPublishing", "kompas_publishing")

    /**
     * Both strings are null, so All has no slug and is left out of the providers map.
     */
    data object All : ContentProviderId(null, null)

    /**
     * Keeps the raw API string as value but has no slug, and is not in the providers map.
     */
    data class Unknown(val apiValue: String) : ContentProviderId(apiValue, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContentProviderId) {
            return false
        }
        return value == other.value
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    companion object {

        /**
         * The map is built on first access and then reused. Its keys are values, not slugs, so
         * "RtlDeutschland" finds RtlDeutschland while "rtl_deutschland" finds nothing.
         */
        private val providers: Map<String?, ContentProviderId> by lazy { mapOf(
            AeNetworks.value to AeNetworks,
            Bbc.value to Bbc,
            CuriosityStream.value to CuriosityStream,
            Insight.value to Insight,
            KompasPublishing.value to KompasPublishing,
            MediaGlobeNetworks.value to MediaGlobeNetworks,
            NbcUniversal.value to NbcUniversal,
            Nlpo.value to Nlpo,
            Npo.value to Npo,
            PebbleTv.value to PebbleTv,
            Rpo.value to Rpo,
            Rtl.value to Rtl,
            RtlDeutschland.value to RtlDeutschland,
            Talpa.value to Talpa,
            Vrt.value to Vrt
        ) }

        @JvmStatic
        fun getAll(): Map<String?, ContentProviderId> {
            return providers
        }
    }
}
