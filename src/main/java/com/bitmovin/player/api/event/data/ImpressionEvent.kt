package com.bitmovin.player.api.event.data

import com.bitmovin.player.internal.impression.ImpressionData

/**
 * Event that carries impression data.
 *
 * @param data The impression data.
 */
data class ImpressionEvent(val data: ImpressionData) : BitmovinPlayerEvent()
