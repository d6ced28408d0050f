/*
 * Adds an ad to an ad break's list only when it is not already there; lists that reject the add
 * are left unchanged.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak

internal object AdBreakHelper {
    /**
     * The logger is tagged with ImaAdPlayer's class, not with this object's.
     */
    private val logger: org.slf4j.Logger by lazy { org.slf4j.LoggerFactory.getLogger(ImaAdPlayer::class.java) }

    fun getLogger(): org.slf4j.Logger = logger

    fun addAd(adBreak: AdBreak, ad: Ad) {
        if (adBreak.ads.contains(ad)) {
            return
        }
        try {
            (adBreak.ads as MutableList<Ad>).add(ad)
        } catch (e: Exception) {
            // the ad is not added if the list cannot be modified
        }
    }
}
