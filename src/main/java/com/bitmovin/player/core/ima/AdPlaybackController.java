/*
 * Loads an AdItem into an AdLoadResult, and plays it with a response of the type AdResponseCache
 * stores.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.base.internal.Disposable;

public interface AdPlaybackController extends Disposable {
    AdLoadResult load(AdItem adItem);

    void play(AdItem adItem, n5.h_2 response);
}
