package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak

internal object AdBreakHelper {
    private val logger: si.c_2 by lazy { si.e_2.k(ImaAdPlayer::class.java) }

    fun getLogger(): si.c_2 = logger

    fun addAd(adBreak: AdBreak, ad: Ad) {
        // Duplicates are detected with equals. If the list cannot be changed, the cast or add
        // throws and the ad is left out.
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
