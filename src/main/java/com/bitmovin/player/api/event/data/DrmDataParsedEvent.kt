package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.drm.DrmData

/**
 * Event that is fired when DRM data was parsed.
 *
 * @param data The parsed DRM data.
 */
class DrmDataParsedEvent(val data: DrmData) : BitmovinPlayerEvent()
