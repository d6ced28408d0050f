/*
 * An Ad that also exposes the list of AdInfo entries it contains.
 */
package com.bitmovin.player.core.f;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.core.i.AdInfo;

import java.util.List;

public interface AdBreak3 extends Ad {
    List<AdInfo> getAds();
}
