/*
 * Disposable lookup that maps an AdItem to its ScheduledAdItem. From a VideoAdPlayer it yields an
 * ImaAdPlayer, and an ImaAdsController through getAdRequest.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.a.VideoAdPlayer;
import com.bitmovin.player.core.advertising.ScheduledAdItem;

public interface AdManager extends Disposable {
    ScheduledAdItem getAdBreak(AdItem adItem);

    ImaAdPlayer getAdPlayer(VideoAdPlayer videoAdPlayer);

    ImaAdsController getAdRequest(VideoAdPlayer videoAdPlayer);
}
