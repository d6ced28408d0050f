/*
 * Enumerates content providers, each with three spellings of its identifier: an API form in Pascal
 * case, an upper-case cast form and a lower-case analytics form. ALL stands for no particular
 * provider, so all three of its values and its id are null, and callers reading any field must
 * handle that.
 */
package nl.norvovo.shared.domain.infi.content.model

enum class ContentProvider(
    val apiValue: String?,
    val castValue: String?,
    val analyticsValue: String?,
) {
    ALL(
        apiValue = null,
        castValue = null,
        analyticsValue = null,
    ),
    NPO(
        apiValue = "Npo",
        castValue = "NPO",
        analyticsValue = "npo",
    ),
    RTL(
        apiValue = "Rtl",
        castValue = "RTL",
        analyticsValue = "rtl",
    ),
    /**
     * The cast value here differs from the other two spellings, so it cannot be derived from the
     * constant name or the API value.
     */
    TALPA(
        apiValue = "Talpa",
        castValue = "SBS",
        analyticsValue = "talpa",
    ),
    RPO(
        apiValue = "Rpo",
        castValue = "RPO",
        analyticsValue = "rpo",
    ),
    INSIGHT(
        apiValue = "Insight",
        castValue = "INSIGHT",
        analyticsValue = "insight",
    ),
    NLPO(
        apiValue = "Nlpo",
        castValue = "NLPO",
        analyticsValue = "nlpo",
    ),
    VRT(
        apiValue = "Vrt",
        castValue = "VRT",
        analyticsValue = "vrt",
    ),
    /**
     * For multi-word names, the analytics form splits words with an underscore, while the cast
     * form joins them.
     */
    PEBBLE_TV(
        apiValue = "PebbleTv",
        castValue = "PEBBLETV",
        analyticsValue = "pebble_tv",
    ),
    BBC(
        apiValue = "Bbc",
        castValue = "BBC",
        analyticsValue = "bbc",
    ),
    AE_NETWORKS(
        apiValue = "AeNetworks",
        castValue = "AENETWORKS",
        analyticsValue = "ae_networks",
    ),
    RTL_DEUTSCHLAND(
        apiValue = "RtlDeutschland",
        castValue = "RTLDEUTSCHLAND",
        analyticsValue = "rtl_deutschland",
    ),
    NBC_UNIVERSAL(
        apiValue = "NbcUniversal",
        castValue = "NBCUNIVERSAL",
        analyticsValue = "nbc_universal",
    ),
    MEDIA_GLOBE_NETWORKS(
        apiValue = "MediaGlobeNetworks",
        castValue = "MEDIAGLOBENETWORKS",
        analyticsValue = "media_globe_networks",
    );

    /** The provider as reported, under the name the video overview reads. */
    val id: String? get() = analyticsValue
}
