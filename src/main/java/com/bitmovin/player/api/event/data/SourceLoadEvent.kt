package com.bitmovin.player.api.event.data

import com.bitmovin.player.config.media.SourceItem

/**
 * Event that is fired when a source is loaded.
 *
 * @param source The source that is loaded.
 */
data class SourceLoadEvent(val source: SourceItem) : BitmovinPlayerEvent()
