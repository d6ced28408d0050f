/*
 * Declares lookup of the scheduled ad break for an AdItem and per-implementation maps of
 * schedulers and ad players for a VideoAdPlayer, plus disposal inherited from Disposable.
 */
package com.bitmovin.player.core.advertising;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.a.VideoAdPlayer;

import java.util.Map;

public interface AdsManager extends Disposable {
    ScheduledAdItem getAdBreak(AdItem adItem);

    Map<AdImplementation, AdBreakScheduler> getSchedulers(VideoAdPlayer videoAdPlayer);

    Map<AdImplementation, AdPlayer> getStates(VideoAdPlayer videoAdPlayer);
}
