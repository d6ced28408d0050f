package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak

/**
 * Event base class of events related to an ad break.
 *
 * @param adBreak The AdBreak this event relates to.
 */
abstract class AdBreakEvent(val adBreak: AdBreak? = null) : BitmovinPlayerEvent()
