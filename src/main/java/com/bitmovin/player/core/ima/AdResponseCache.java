/*
 * Disposable store of ad responses keyed by ScheduledAdItem, with get, set and remove for each ad
 * break.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.advertising.ScheduledAdItem;

public interface AdResponseCache extends Disposable {
    n5.h_2 getResponse(ScheduledAdItem adBreak);

    void removeResponse(ScheduledAdItem adBreak);

    void setResponse(ScheduledAdItem adBreak, n5.h_2 adResponse);
}
