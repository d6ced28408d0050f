/*
 * Enumerates thirteen broadcasters, each paired with a lowercase slug; getEntries exposes the
 * constants as Kotlin EnumEntries.
 */
package app.broadcast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Broadcaster {

    OMROP_FRYSLAN("omropfryslan"),
    RTV_NOORD("rtvnoord"),
    TV_DRENTHE("tvdrenthe"),
    TV_OOST("tvoost"),
    TV_GELDERLAND("tvgelderland"),
    OMROEP_FLEVOLAND("omroepflevoland"),
    NH_TV("nhtv"),
    RTV_UTRECHT("rtvutrecht"),
    TV_WEST("tvwest"),
    TV_RIJNMOND("tvrijnmond"),
    OMROEP_ZEELAND("omroepzeeland"),
    OMROEP_BRABANT("omroepbrabant"),
    L1_TV("l1tv");

    /**
     * Built once from values() during class initialisation, after all constants exist, so
     * getEntries always returns the same object.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String slug;

    Broadcaster(String str) {
        this.slug = str;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getSlug() {
        return this.slug;
    }
}
