package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.Ad

/**
 * Event base class of events related to an ad.
 *
 * @param ad The ad this event relates to.
 */
abstract class AdEvent(val ad: Ad? = null) : BitmovinPlayerEvent()
