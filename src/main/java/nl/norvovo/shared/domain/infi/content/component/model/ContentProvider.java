/*
 * Lists content providers, each with a joined-word label and a lower-case snake_case value. ALL is
 * the one entry that carries neither.
 */
package nl.norvovo.shared.domain.infi.content.component.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentProvider {
    /**
     * Both fields are null here, so any caller of getValue or getLabel must allow for null when it
     * meets ALL.
     */
    ALL(null, null),
    NPO("Npo", "npo"),
    RTL("Rtl", "rtl"),
    TALPA("Talpa", "talpa"),
    RPO("Rpo", "rpo"),
    INSIGHT("Insight", "insight"),
    NLPO("Nlpo", "nlpo"),
    VRT("Vrt", "vrt"),
    /**
     * Multi-word providers join the words in the label and use underscores in the value, e.g.
     * label PebbleTv, value pebble_tv.
     */
    PEBBLE_TV("PebbleTv", "pebble_tv"),
    BBC("Bbc", "bbc"),
    AE_NETWORKS("AeNetworks", "ae_networks"),
    RTL_DEUTSCHLAND("RtlDeutschland", "rtl_deutschland"),
    NBC_UNIVERSAL("NbcUniversal", "nbc_universal"),
    MEDIA_GLOBE_NETWORKS("MediaGlobeNetworks", "media_globe_networks"),
    CURIOSITY_STREAM("CuriosityStream", "curiosity_stream"),
    KOMPAS_PUBLISHING("KompasPublishing", "kompas_publishing");

    private static final EnumEntries<ContentProvider> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String value;

    ContentProvider(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public final String getLabel() {
        return label;
    }
}
