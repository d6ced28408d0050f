/*
 * Tells whether an ad response carries a non-null, empty list.
 */
package com.bitmovin.player.core.ima;

import java.util.List;

public final class AdResponseUtils {
    public static final boolean isEmptyResponse(n5.h_2 adResponse) {
        if (adResponse != null) {
            List ads = adResponse.h();
            // A null list counts as size 1, so it yields false, as does a null response.
            if ((ads != null ? ads.size() : 1) == 0) {
                return true;
            }
        }
        return false;
    }
}
