package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak
import com.bitmovin.player.model.advertising.AdConfiguration

/**
 * Event that is fired when an advertisement manifest has been loaded.
 *
 * @param adConfiguration The AdConfiguration related to this event.
 * @param adBreak The AdBreak related to this event.
 */
class AdManifestLoadEvent(val adConfiguration: AdConfiguration,
                          adBreak: AdBreak? = null) : AdBreakEvent(adBreak)
