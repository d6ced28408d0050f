/*
 * Disposable receiver that is handed a ScheduledAdItem ad break to handle.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.advertising.ScheduledAdItem;

public interface AdBreakHandler extends Disposable {
    void handleAdBreak(ScheduledAdItem adBreak);
}
