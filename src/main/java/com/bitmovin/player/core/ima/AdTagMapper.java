/*
 * Turns ad sources into AdTag objects. Each tag carries the source's tag and a type that is either
 * given explicitly or derived from the source type. For a scheduled ad item, it converts a part of
 * the item's sources chosen from its source count and index.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.AdSource;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.core.advertising.ScheduledAdItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

public final class AdTagMapper {
    public static final AdTag[] toAdTags(ScheduledAdItem scheduledAdItem) {
        return buildAdTags(scheduledAdItem);
    }

    private static final AdTag[] buildAdTags(ScheduledAdItem scheduledAdItem) {
        // The count passed is sourceCount - sourceIndex - 1. For example, 3 sources at index 0
        // give 2, and at index 2 give 0.
        Iterable sources = A8.l_2.n0(scheduledAdItem.getAdItem().getSources(), (scheduledAdItem.getSourceCount() - scheduledAdItem.getSourceIndex()) - 1);
        // That call's result only sets the list's starting capacity.
        Collection arrayList = new ArrayList(A8.s_2.z(sources, 10));
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            arrayList.add(buildAdTag((AdSource) it.next(), null));
        }
        return (AdTag[]) arrayList.toArray(new AdTag[0]);
    }

    public static final AdTag toAdTag(AdSource adSource, AdTagType adTagType) {
        return buildAdTag(adSource, adTagType);
    }

    /**
     * Ima, Unknown and Progressive all map to Unknown, and only Bitmovin maps to Vast. A null
     * source type throws NullPointerException at the switch.
     */
    private static final AdTagType toAdTagType(AdSourceType adSourceType) {
        switch (adSourceType) {
            case Ima:
                return AdTagType.Unknown;
            case Unknown:
                return AdTagType.Unknown;
            case Progressive:
                return AdTagType.Unknown;
            case Bitmovin:
                return AdTagType.Vast;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final AdTag buildAdTag(AdSource adSource, AdTagType adTagType) {
        // A null adTagType means the type is derived from the source; buildAdTags always passes
        // null.
        return new AdTag(adSource.getTag(), adTagType == null ? toAdTagType(adSource.getType()) : adTagType);
    }
}
